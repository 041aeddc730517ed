/*
 * When run, moves the map to the activity's stored latitude and longitude at zoom 12 and passes
 * false as the last argument.
 */
package vi.tnt.studio.vmap;

class RecenterCameraRunnable implements Runnable {

    private final MainActivity mainActivity;

    RecenterCameraRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // Recenters only when both coordinates are non-zero, meaning a stored or live fix exists.
        if (mainActivity.latitude != 0.0 && mainActivity.longitude != 0.0) {
            // Zoom 12 is the level LocateTest expects once the camera is recentred two seconds
            // after a resume.
            mainActivity.moveCamera(mainActivity.latitude, mainActivity.longitude, 12.0F, false);
        }
    }
}
