/*
 * Robolectric tests of choosing a place type in the left drawer and a place in the right drawer.
 * They check the result list sorted nearest first, the markers on the map, that markers are kept
 * when a fetch fails, and that a search with no answer does not block the main thread. setUp
 * stores the centre and idles two seconds before each test. pick finds a type's row by its query
 * and runs the search to its end.
 */
package vi.tnt.studio.vmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Searching and focusing a place, with the stand-in server running.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Device.prepare();
        Device.savePosition(Device.CENTRE_LAT, Device.CENTRE_LNG);
        activity = Robolectric.setupActivity(MainActivity.class);
        Device.idle(2);
    }

    private void pick(String query) {
        // Every row whose query matches is clicked; an unknown query clicks nothing, and the
        // assertions that follow then fail.
        for (int position = 0; position < activity.navItems.size(); position++) {
            if (activity.navItems.get(position).getQuery().equals(query)) {
                activity.leftDrawerList.performItemClick(null, position, position);
            }
        }
        // idle(0) lets the search task end and deliver its results before the assertions.
        Device.idle(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingATypeListsItsPlacesNearestFirstAndMarksThem() throws InterruptedException {
        // drawerLayout.h is called on the left list before the pick, and the pick must then leave
        // the list gone.
        activity.drawerLayout.h(activity.leftDrawerList);
        pick("cafe");
        assertEquals(View.GONE, activity.leftDrawerList.getVisibility());
        assertEquals("Cafe", activity.addressView.getText().toString());
        // Splitting on newline plus "marker " and subtracting one counts the markers: three for
        // cafe.
        assertEquals(3, Device.map(activity).split("\nmarker ").length - 1);
        assertTrue(Device.map(activity).contains("marker Book and Bean at 10.77970, 106.69910"));

        ListView list = activity.rightDrawerList;
        assertEquals(View.VISIBLE, list.getVisibility());
        // The expected names are in ascending distance order.
        String[] names = {"Morning Drip Cafe", "Book and Bean", "Old Town Coffee"};
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], text(list.getChildAt(row), R.id.txtPlaceName));
        }
        assertEquals("22 Dong Khoi, District 1", text(list.getChildAt(0), R.id.txtDescription));
        // The first distance must be under 1 km, shown with two decimals, for example 0.42 km.
        assertTrue(text(list.getChildAt(0), R.id.txtDistance).matches("0\\.\\d\\d km"));
        ImageView icon = list.getChildAt(0).findViewById(R.id.imvPlace);
        // Polls up to 100 times, 50 ms apart (about 5 s), because the icon comes from a background
        // download whose result needs an idle to be posted.
        for (int tries = 0; icon.getDrawable() == null && tries < 100; tries++) {
            Thread.sleep(50);
            Device.idle(0);
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void aFailedFetchKeepsTheMarkers() {
        pick("bank");
        // Captures the map text with the bank markers before the failing fetch.
        String before = Device.map(activity);
        // The stand-in can't be reached through a closed proxy port
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            pick("cafe");
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // The failed fetch leaves the map text exactly as it was.
        assertEquals(before, Device.map(activity));
        assertTrue(before.contains("marker Central Bank Branch"));
    }

    @Test
    public void anUnansweredSearchLeavesTheScreenFree() throws IOException {
        try (ServerSocket silent = Device.silentServer()) {
            long start = System.nanoTime();
            // Row 0 is clicked directly; the click must return within one second, with the
            // progress dialog still up while the request waits.
            activity.leftDrawerList.performItemClick(null, 0, 0);
            assertTrue(System.nanoTime() - start < 1_000_000_000L);
            assertTrue(activity.progressDialog.isShowing());
            // Closing the accepted connection ends the request with no answer.
            silent.accept().close();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        Device.idle(0);
        // Once the connection is closed, the task ends and the dialog is dismissed.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void pickingAPlaceFocusesIt() {
        pick("pharmacy");
        // Row 1 of the pharmacy results is the place whose marker is checked next.
        shadowOf(activity.rightDrawerList).performItemClick(1);
        assertEquals(View.GONE, activity.rightDrawerList.getVisibility());
        String map = Device.map(activity);
        // Focusing moves the camera onto the place at zoom 14, and its marker carries the name and
        // vicinity as info text.
        assertTrue(map.contains("camera 10.76710, 106.69290 zoom 14.0"));
        assertTrue(map.contains("marker Corner Pharmacy at 10.76710, 106.69290 [info: Corner Pharmacy, 33 Bui Vien, District 1]"));
        // Two markers are left on the map after the focus.
        assertEquals(2, map.split("\nmarker ").length - 1);
    }
}
