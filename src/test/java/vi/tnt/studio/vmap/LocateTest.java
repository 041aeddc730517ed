/*
 * Robolectric tests of where MainActivity puts the camera and which address it shows: from a
 * stored position, from a live fix after a six-second wait when nothing is stored, with GPS off,
 * and after a pause and resume. The expected addresses are the ones the lookup answers for the
 * coordinates given. silentServer routes a lookup to a socket that never replies, which shows the
 * request does not hold the calling thread. setUp runs Device.prepare before each test builds the
 * activity.
 */
package vi.tnt.studio.vmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;

import vi.tnt.studio.vmap.util.PlaceUtils;

/**
 * Locating and following the device, with the stand-in server running.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {
    private Context app;

    @Before
    public void setUp() {
        app = Device.prepare();
    }

    @Test
    public void savedPositionMovesCameraAndLooksUpAddress() {
        // Stored before the activity is built, because the activity reads it at start.
        Device.savePosition(10.7769, 106.7009);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // idle(0) lets the address lookup task finish and post its result.
        Device.idle(0);
        assertTrue(Device.map(activity).contains("camera 10.77690, 106.70090 zoom 12.0"));
        assertEquals("12 Le Loi, District 1", activity.addressView.getText().toString());
        // The address is also saved under places/address.
        assertEquals("12 Le Loi, District 1", PlaceUtils.getStringPref(app, "places", "address"));
    }

    @Test
    public void anUnansweredAddressLookupLeavesTheScreenFree() throws IOException {
        Device.savePosition(10.7769, 106.7009);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Device.idle(0);
        // try-with-resources closes the silent socket even when an assertion fails.
        try (ServerSocket silent = Device.silentServer()) {
            long start = System.nanoTime();
            activity.reverseGeocode();
            // reverseGeocode must return within one second (1,000,000,000 ns), so the request has
            // to run off the calling thread.
            assertTrue(System.nanoTime() - start < 1_000_000_000L);
            // Accepting proves the lookup went out; closing the connection ends it with no answer.
            silent.accept().close();
        } finally {
            // Cleared in finally so that later tests send their lookups normally again.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        Device.idle(0);
        // The failed lookup leaves the address from the first lookup on screen.
        assertEquals("12 Le Loi, District 1", activity.addressView.getText().toString());
    }

    @Test
    public void nothingSavedWaitsSixSecondsForAFix() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With nothing stored, the progress dialog is shown from the start.
        assertTrue(activity.progressDialog.isShowing());
        Device.fix(10.7835, 106.6870);
        // After 5.9 s the dialog is still up; the extra 0.1 s reaches 6.0 s, when it closes and
        // the camera moves to the fix at zoom 12.
        Device.idle(5.9);
        assertTrue(activity.progressDialog.isShowing());
        Device.idle(0.1);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(Device.map(activity).contains("camera 10.78350, 106.68700 zoom 12.0"));
        assertEquals("2 Tran Quoc Thao, District 3", activity.addressView.getText().toString());
    }

    @Test
    public void locationOffWarnsAndOpensLocationSettings() {
        // GPS is switched off before the activity is built, so its start-up checks see it off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.alert_access_location), shadowOf(dialog).getMessage().toString());
        // The negative button is the one that opens the location source settings.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle(0);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void followsFixesAndCameraAndRecentresAfterResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Device.fix(10.7700, 106.7010);
        // The preferences hold the fix cast to float, so an exact match with 10.77f holds with a
        // delta of 0.
        assertEquals(10.77f, PlaceUtils.getFloatPref(app, "places", "lat"), 0f);
        assertEquals(106.701f, PlaceUtils.getFloatPref(app, "places", "lng"), 0f);
        // With true as the last argument, zoomLevel takes the 16.
        activity.moveCamera(10.0, 106.0, 16.0F, true);
        assertEquals(16.0F, activity.zoomLevel, 0F);
        controller.pause().resume();
        // After the pause and resume the camera stays where it was moved for 1.9 s, and at 2.0 s
        // it returns to the stored fix at zoom 12.
        Device.idle(1.9);
        assertTrue(Device.map(activity).contains("camera 10.00000, 106.00000 zoom 16.0"));
        Device.idle(0.1);
        assertTrue(Device.map(activity).contains("camera 10.77000, 106.70100 zoom 12.0"));
    }
}
