/*
 * Stand-in for the Maps SDK's CameraPosition: a = target, b = zoom.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng a;
    public final float b;

    /**
     * A null target is accepted here, unlike in the library.
     */
    CameraPosition(LatLng target, float zoom) {
        this.a = target;
        this.b = zoom;
    }

    @Override
    public String toString() {
        return a + " zoom " + b;
    }
}
