/*
 * Stand-in for the Maps SDK's OnCameraChangeListener (obfuscated as f).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface f {
    void a(CameraPosition cameraPosition);
}
