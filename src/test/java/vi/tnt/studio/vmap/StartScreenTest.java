/*
 * Robolectric tests of the main activity's first screen, run after a saved address is put in the
 * "places" preferences. The first test starts the activity and checks the drawer of place types,
 * the address view, the ad banner and the map's text. The second clears the active network before
 * the activity starts and checks that the ad is hidden.
 */
package vi.tnt.studio.vmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vi.tnt.studio.vmap.model.PlaceType;
import vi.tnt.studio.vmap.util.PlaceUtils;

/**
 * The start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private Context app;

    @Before
    public void setUp() {
        app = Device.prepare();
        PlaceUtils.putStringPref(app, "places", "address", "9 Saved Street");
    }

    @Test
    public void startScreenShowsTypesSavedAddressAdAndMap() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListAdapter types = activity.leftDrawerList.getAdapter();
        assertEquals(93, types.getCount());
        String previous = "";
        int libraries = 0;
        for (int position = 0; position < types.getCount(); position++) {
            PlaceType type = (PlaceType) types.getItem(position);
            // compareTo must be below zero, so the labels must be strictly ascending: a repeated
            // or out-of-order label fails here.
            assertTrue(previous.compareTo(type.getLabel()) < 0);
            previous = type.getLabel();
            // Counts the items whose query is "library" and whose label is "Library"; the
            // assertion below wants exactly one such item.
            libraries += type.getQuery().equals("library") && previous.equals("Library") ? 1 : 0;
        }
        assertEquals(1, libraries);
        assertEquals("9 Saved Street", activity.addressView.getText().toString());
        TextView adView = activity.findViewById(R.id.adView);
        // The AdView stub shows "Test ad" only when the ad request names a test device.
        assertEquals("Test ad", adView.getText().toString());
        // The map's text comes from its show method, so my-location must be on and UiSettings must
        // report all four controls turned off.
        assertTrue(Device.map(activity).contains(
                "my location on\ncontrols: zoom false, compass false, my-location button false, toolbar false"));
    }

    @Test
    public void offlineHidesTheAd() {
        // Clears the active network before the activity starts, so the check below runs with the
        // device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
