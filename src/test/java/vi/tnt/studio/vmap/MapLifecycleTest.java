/*
 * Tests of the lifecycle class b. The first test shows that with no services installed the
 * fragment shows a status text and a button, fragment.K() returns null, and after the services
 * appear a pause and resume replaces the status with the map. The second test uses a recording
 * proxy as a delegate that is made only late. It shows that calls made before the delegate exists
 * are queued, trimmed and replayed in order, and that saved state is combined in the meantime.
 */
package vi.tnt.studio.vmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.b.a_2;
import com.google.android.gms.b.b;
import com.google.android.gms.b.n;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The map lifecycle: com.google.android.gms.b.b.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLifecycleTest {

    @Test
    public void withoutPlayServicesTheMapShowsTheirStatusUntilTheyCome() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        SupportMapFragment fragment = new SupportMapFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Without the services, the fragment's root holds a status group: the text is the first
        // child and the button the second.
        ViewGroup status = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertTrue(((TextView) status.getChildAt(0)).getText().toString().contains("without Google Play services"));
        // g opens the store page for every status except 3.
        status.getChildAt(1).performClick();
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(fragment.K());

        Device.prepare();
        // prepare installs the services package; a pause and resume is then enough for the map to
        // replace the status view.
        controller.pause().resume();
        assertNotNull(fragment.K());
        assertTrue(((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString().startsWith("map:"));
    }

    @Test
    public void callsAreQueuedTrimmedAndReplayedInOrderAndStateIsKept() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> calls = new ArrayList<String>();
        // The proxy records each call as the method name plus the argument count, for example a3
        // for a three-argument a, and returns a plain View where one is required.
        a_2 delegate = (a_2) Proxy.newProxyInstance(a_2.class.getClassLoader(), new Class<?>[]{a_2.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? 0 : args.length));
                    return method.getReturnType() == View.class ? new View(activity) : null;
                });
        List<a_2> made = new ArrayList<a_2>();
        // The override passes a delegate to the listener only once made holds one, so until then
        // every call is queued.
        b lifecycle = new b() {
            @Override
            protected void a(n listener) {
                if (!made.isEmpty()) {
                    listener.a(made.get(0));
                }
            }
        };
        Bundle first = new Bundle();
        first.putInt("kept", 1);
        first.putInt("replaced", 1);
        // Inflate gets kept=1 and replaced=1; create then brings replaced=2.
        lifecycle.a(activity, null, first);
        Bundle second = new Bundle();
        second.putInt("replaced", 2);
        lifecycle.a(second);
        // With no delegate, the view returned is a FrameLayout that the queued create-view call
        // fills later.
        FrameLayout frame = (FrameLayout) lifecycle.a(LayoutInflater.from(activity), null, null);
        lifecycle.b();
        lifecycle.c();
        Bundle saved = new Bundle();
        // Saving with no delegate gives the earlier bundles combined, with the later value
        // winning: kept is 1 and replaced is 2.
        lifecycle.b(saved);
        assertEquals(1, saved.getInt("kept"));
        assertEquals(2, saved.getInt("replaced"));
        lifecycle.d();

        made.add(delegate);
        // Once made holds the delegate, this next call replays only the surviving queued calls,
        // which the test expects as a3, a1, a0 in that order.
        lifecycle.b();
        assertEquals(List.of("a3", "a1", "a0"), calls);
        // The replayed create view has put exactly one child into the frame handed out earlier.
        assertEquals(1, frame.getChildCount());
        lifecycle.c();
        lifecycle.b(saved);
        // With the delegate present, the two further calls add b0 and b1 straight away.
        assertEquals(List.of("a3", "a1", "a0", "b0", "b1"), calls);
    }
}
