/*
 * Copies field b of each new camera position into MainActivity.zoomLevel, which onClick reuses as
 * the zoom when the current-location button recentres the map.
 */
package vi.tnt.studio.vmap;

import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements com.google.android.gms.maps.f {

    private final MainActivity mainActivity;

    CameraChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        mainActivity.zoomLevel = cameraPosition.b;
    }
}
