/*
 * Runs a nearby-places search for one query around the activity's position and turns the JSON
 * reply into map markers and a sorted list. onPreExecute shows the progress dialog, the request
 * runs on a background thread, and onPostExecute, back on the UI thread, dismisses the dialog,
 * rebuilds the markers and opens the right drawer. The background step reads latitude and
 * longitude from the activity's fields as they are at that moment.
 */
package vi.tnt.studio.vmap;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vi.tnt.studio.vmap.model.Place;
import vi.tnt.studio.vmap.util.PlaceUtils;

class PlacesSearchTask extends AsyncTask<String, Void, String> {
    private final MainActivity mainActivity;

    PlacesSearchTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is used; searchPlaces passes exactly one.
        String query = params[0];
        String response = null;
        try {
            response = PlaceUtils.fetchText(PlaceUtils.buildNearbySearchUrl(mainActivity.latitude, mainActivity.longitude, query, PlaceUtils.decodeBase64("QUl6YVN5Q1lMUXF2cDJKV0Y5d29mQkpiUV9OZkpMQlplck5NM3lB"), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reuses the activity's single dialog, replacing the finding-location message set in
        // initMap.
        mainActivity.progressDialog.setMessage(mainActivity.getString(R.string.finding_place));
        mainActivity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // The dialog is dismissed even on a null response, which a toast tells of; markers are
        // cleared only for a non-null one.
        mainActivity.progressDialog.dismiss();
        if (response != null) {
            mainActivity.clearMarkers();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray resultArray = jsonObject.getJSONArray("results");
                JSONObject placeObject;
                String name, vicinity, icon;
                double latitude, longitude;
                // Results are added last to first; the order does not matter because the adapter
                // re-sorts by distance. A missing field stops the loop and keeps the markers
                // already added, which the list is then rebuilt from.
                for (int i = resultArray.length() - 1; i >= 0; i--) {
                    placeObject = resultArray.getJSONObject(i);
                    name = placeObject.getString("name");
                    vicinity = placeObject.getString("vicinity");
                    icon = placeObject.getString("icon");
                    latitude = placeObject.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                    longitude = placeObject.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                    // Distance is measured from the activity's position when the reply is handled,
                    // which differs from the searched point if a location update arrived in
                    // between.
                    Place place = new Place(name, vicinity, icon, latitude, longitude, PlaceUtils.distanceKm(mainActivity.latitude, mainActivity.longitude, latitude, longitude));
                    mainActivity.addMarker(place);
                }
                mainActivity.rightDrawerList.setAdapter(new PlaceListAdapter(mainActivity));
                // The drawer opens only when every result parsed.
                mainActivity.drawerLayout.h(mainActivity.rightDrawerList);
            } catch (JSONException e) {
                e.printStackTrace();
                // If the reply has no results array, the markers were already cleared, so this
                // shows an empty list and leaves the drawer closed.
                mainActivity.rightDrawerList.setAdapter(new PlaceListAdapter(mainActivity));
            }
        } else {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.error_finding_place), Toast.LENGTH_SHORT).show();
        }
    }
}
