/*
 * Stand-in for the Maps SDK's LatLng: a = latitude, b = longitude.
 */
package com.google.android.gms.maps.model;

public class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        // Kept as given, while the library clamps latitude and wraps longitude.
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public String toString() {
        return String.format("%.5f, %.5f", a, b);
    }
}
