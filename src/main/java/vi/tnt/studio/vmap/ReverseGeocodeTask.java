/*
 * Looks up an address for the activity's current position on a background thread. On the UI thread
 * it shows the first result's formatted address and saves it to the places preferences for the
 * next start.
 */
package vi.tnt.studio.vmap;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import vi.tnt.studio.vmap.util.PlaceUtils;

class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {

    private final MainActivity mainActivity;

    ReverseGeocodeTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String response = null;
        try {
            response = PlaceUtils.fetchText(PlaceUtils.buildGeocodeUrl(mainActivity.latitude, mainActivity.longitude));
        } catch (Exception e) {
        }
        return response;
    }

    @Override
    protected void onPostExecute(String location) {
        super.onPostExecute(location);
        if (location != null) {
            try {

                JSONObject locationObject = new JSONObject(location);
                // An empty results array makes getJSONObject(0) throw JSONException, which is
                // caught, so the previous address and view text stay.
                mainActivity.address = locationObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                mainActivity.addressView.setText(mainActivity.address);
                PlaceUtils.putStringPref(mainActivity, "places", "address", mainActivity.address);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
