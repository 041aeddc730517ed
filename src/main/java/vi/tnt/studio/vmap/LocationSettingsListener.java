/*
 * Handles the settings button of the location warning dialog shown by initMap, opening the system
 * location source settings screen; the pressed button index is ignored.
 */
package vi.tnt.studio.vmap;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener{
    private final MainActivity mainActivity;

    LocationSettingsListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
