/*
 * Robolectric tests that start MainActivity at the saved centre, then exercise the drawer buttons,
 * the drawer toggle across a rotation, the my-location button and the back-press path to the
 * rating dialog. setUp builds a fresh activity for every test. The back helper spaces presses by
 * moving the clock, so the two-second window can be tested from both sides. The rated preference
 * decides whether a second press asks for a rating or just leaves.
 */
package vi.tnt.studio.vmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vi.tnt.studio.vmap.util.PlaceUtils;

/**
 * Drawers and buttons; leaving and rating.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawersAndLeaveTest {
    private Context app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = Device.prepare();
        Device.savePosition(Device.CENTRE_LAT, Device.CENTRE_LNG);
        // setup() runs create, start and resume in that order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Moving the clock two seconds lets any work posted with a delay at start run before the
        // test acts.
        Device.idle(2);
    }

    private boolean toggleShowsOpen() {
        // Reads the toggle's private indicatorOpen flag by reflection, so the field name must
        // match the toggle class.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "drawerToggle"), "indicatorOpen");
    }

    @Test
    public void buttonsOpenDrawersTheToggleFollowsAndMyLocationKeepsTheZoom() {
        activity.findViewById(R.id.imvMenu).performClick();
        assertEquals(View.VISIBLE, activity.leftDrawerList.getVisibility());
        assertTrue(toggleShowsOpen());
        // After drawerLayout.i is called on the left list, the toggle must no longer show open.
        activity.drawerLayout.i(activity.leftDrawerList);
        assertFalse(toggleShowsOpen());
        activity.findViewById(R.id.imvList).performClick();
        assertEquals(View.VISIBLE, activity.rightDrawerList.getVisibility());

        // Forced to false so that the next assertion passes only if the configuration change sets
        // the flag again.
        ReflectionHelpers.setField(ReflectionHelpers.getField(activity, "drawerToggle"), "indicatorOpen", false);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertTrue(toggleShowsOpen());

        // Moves away with zoom 15; the button must return to the saved centre and keep zoom 15.
        activity.moveCamera(10.0, 106.0, 15.0F, false);
        activity.findViewById(R.id.imb_current_location).performClick();
        assertTrue(Device.map(activity).contains("camera 10.77690, 106.70090 zoom 15.0"));
    }

    private void back(double secondsLater) {
        Device.idle(secondsLater);
        activity.onBackPressed();
        // idle(0) after the press lets the toast or dialog it posts appear.
        Device.idle(0);
    }

    @Test
    public void secondBackWithinTwoSecondsAsksForARatingAndCancelFinishes() {
        back(0);
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // 2.5 s is outside the two-second window, so this press counts as a first press again and
        // no dialog appears.
        back(2.5);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Only one second after the previous press, which is inside the window, so the rating
        // dialog appears.
        back(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate vMap", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.msg_rating), shadowOf(dialog).getMessage().toString());
        assertEquals("Rate", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Cancel also records rated and finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle(0);
        assertTrue(PlaceUtils.getBooleanPref(app, "places", "rated"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        back(0);
        back(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertTrue(PlaceUtils.getBooleanPref(app, "places", "rated"));
        // The store link names the app's own package.
        assertEquals("market://details?id=vi.tnt.studio.vmap", shadowOf(activity).getNextStartedActivity().getDataString());
        // Choosing Rate keeps the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onceRatedTheSecondBackLeaves() {
        // Set before any press, so the second press skips the dialog.
        PlaceUtils.putBooleanPref(app, "places", "rated", true);
        back(0);
        assertFalse(activity.isFinishing());
        // Inside the window and with rated already true, the activity finishes with no dialog.
        back(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }
}
