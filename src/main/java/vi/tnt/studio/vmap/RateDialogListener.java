/*
 * Handles both outcomes of the rating dialog opened in onBackPressed: a() opens the app's store
 * page and b() finishes the activity. Both first store the rated flag, so onBackPressed no longer
 * shows the dialog.
 */
package vi.tnt.studio.vmap;

import android.content.Intent;
import android.net.Uri;

import vi.tnt.studio.vmap.util.PlaceUtils;

class RateDialogListener implements a.a.a.a.k {
    private final MainActivity mainActivity;

    RateDialogListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a() {
        PlaceUtils.putBooleanPref(mainActivity, "places", "rated", true);
        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vi.tnt.studio.vmap")));
    }

    @Override
    public void b() {
        PlaceUtils.putBooleanPref(mainActivity, "places", "rated", true);
        mainActivity.finish();
    }
}
