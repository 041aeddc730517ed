/*
 * Receives each location update from the map, stores it in MainActivity's latitude and longitude,
 * and saves both as floats to the places preferences so the next initMap can start there.
 */
package vi.tnt.studio.vmap;

import android.location.Location;

import vi.tnt.studio.vmap.util.PlaceUtils;

class MyLocationListener implements com.google.android.gms.maps.g {

    private final MainActivity mainActivity;

    MyLocationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(Location location) {
        mainActivity.latitude = location.getLatitude();
        mainActivity.longitude = location.getLongitude();
        PlaceUtils.putFloatPref(mainActivity, "places", "lat", (float) mainActivity.latitude);
        PlaceUtils.putFloatPref(mainActivity, "places", "lng", (float) mainActivity.longitude);
    }
}
