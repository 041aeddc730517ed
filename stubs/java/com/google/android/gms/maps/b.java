/*
 * Stand-in for the Maps SDK's CameraUpdateFactory (obfuscated as b): here a camera update is the
 * position the camera goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class b {
    public static CameraPosition a(CameraPosition cameraPosition) {
        return cameraPosition;
    }
}
