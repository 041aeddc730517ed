/*
 * Stand-in for the Maps SDK's OnMyLocationChangeListener (obfuscated as g).
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface g {
    void a(Location location);
}
