/*
 * Runs once after the delay posted in initMap. It closes the progress dialog if it is still shown,
 * then, only if a nonzero latitude has arrived by then, moves the camera there at zoom 12 and
 * starts a reverse geocode.
 */
package vi.tnt.studio.vmap;

class DismissProgressRunnable implements Runnable {
    private final MainActivity mainActivity;

    DismissProgressRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (mainActivity.progressDialog.isShowing()) {
            mainActivity.progressDialog.dismiss();
        }
        if (mainActivity.latitude != 0.0) {
            mainActivity.moveCamera(mainActivity.latitude, mainActivity.longitude, 12.0F, false);
            mainActivity.reverseGeocode();
        }
    }
}
