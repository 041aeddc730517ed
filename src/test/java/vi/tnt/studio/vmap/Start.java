/*
 * Interactive driver: its single JUnit test builds MainActivity under Robolectric, then reads
 * commands from standard input until end of input or a quit line. After each command it prints a
 * text rendering of the screen. act maps a command word and its word count to an action. show
 * idles the device, walks the window through texts and text, and then adds the open dialog, any
 * new toast, the started intents and whether the activity is finishing. A command that throws a
 * RuntimeException prints its message and the loop goes on; main runs the class through JUnitCore
 * and exits with 0 or 1.
 */
package vi.tnt.studio.vmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric, as the host, runs MainActivity on a device with Google Play services,
 * the location permission, GPS and a network, and takes a user's actions from standard input, one
 * a line; after each it prints what the screen shows. Robolectric runs it as a test; main starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Field initialisers run when Robolectric creates the test instance, so prepare happens before
     * run builds the activity.
     */
    private final Application app = Device.prepare();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Kept so that "network on" can restore the original network after "network off" has set none.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * How many toasts have been reported so far, so that show prints only a new one.
     */
    private int toasts;

    public static void main(String[] args) {
        // JUnitCore runs the class with the Robolectric runner named in @RunWith.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        show("start");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Reading stops at end of input or at a line that reads quit once trimmed.
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) {
                try {
                    // Words are split on runs of whitespace, so "fix 10.78 106.69" gives three
                    // words.
                    act(line.trim().split("\\s+"));
                    show(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("> " + line.trim() + "\n  error: " + e.getMessage() + "\n");
                }
            }
        }
    }

    private void act(String[] word) {
        // The key is the first word plus the word count, for example tap/2 for "tap imvMenu", so a
        // wrong number of words falls through to default.
        switch (word[0] + "/" + word.length) {
            case "tap/2":
                // The id is looked up by resource name in the app's package; an unknown name gives
                // 0, and the null-or-hidden check below rejects anything not on screen.
                View view = activity.findViewById(app.getResources().getIdentifier(word[1], "id", app.getPackageName()));
                if (view == null || !view.isShown()) {
                    throw new IllegalArgumentException("no view " + word[1] + " on the screen");
                }
                view.performClick();
                break;
            case "pick/2":
                // Row numbers are zero-based list positions.
                tapRow(activity.leftDrawerList, Integer.parseInt(word[1]));
                break;
            case "place/2":
                tapRow(activity.rightDrawerList, Integer.parseInt(word[1]));
                break;
            case "back/1":
                activity.onBackPressed();
                break;
            // fix takes the latitude first, then the longitude.
            case "fix/3":
                Device.fix(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                break;
            case "wait/2":
                Device.idle(Double.parseDouble(word[1]));
                break;
            case "rotate/1":
                Configuration config = new Configuration(activity.getResources().getConfiguration());
                // Switches between portrait and landscape; any other orientation becomes
                // landscape.
                config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                controller.configurationChange(config);
                break;
            case "away/1":
                // Pause then resume, as when the user leaves the app and comes back.
                controller.pause().resume();
                break;
            case "location/2":
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                        .setProviderEnabled(LocationManager.GPS_PROVIDER, onOff(word[1]));
                break;
            case "network/2":
                // "off" sets no active network; "on" restores the one captured at start.
                shadowOf(connectivity).setActiveNetworkInfo(onOff(word[1]) ? network : null);
                break;
            case "restart/1":
                // The old activity is torn down fully before a new one is built, and the new one
                // reads the stored preferences.
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(MainActivity.class).setup();
                activity = controller.get();
                break;
            case "press/2":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Searches the shown dialog's text views for a button whose label equals the word,
                // ignoring case; with no dialog showing, texts gets null and finds nothing.
                for (View button : texts(dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView(), new ArrayList<>())) {
                    if (button instanceof Button && ((Button) button).getText().toString().equalsIgnoreCase(word[1])) {
                        button.performClick();
                        // return rather than break, so the throw below runs only when no button
                        // matched.
                        return;
                    }
                }
                throw new IllegalArgumentException("no button " + word[1] + " in a dialog");
            default:
                throw new IllegalArgumentException("unknown action");
        }
    }

    private static boolean onOff(String word) {
        // Only the exact lowercase words "on" and "off" are accepted.
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException("say on or off");
        }
        return word.equals("on");
    }

    private void tapRow(ListView list, int row) {
        // Rejects hidden lists and rows out of range, for example row 3 in a list of three.
        if (!list.isShown() || row < 0 || row >= list.getCount()) {
            throw new IllegalArgumentException("no row " + row + " in an open drawer");
        }
        // Clicks with the adapter's item id for that row, as a touch would.
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
    }

    // The shown views under root that have text, and every row of a shown list
    private static List<View> texts(View root, List<View> found) {
        if (root == null || !root.isShown()) {
            return found;
        }
        // A list's rows are built fresh from its adapter, including rows scrolled off screen, so
        // the print covers the whole list rather than the views on screen.
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            for (int row = 0; row < list.getCount(); row++) {
                found.add(list.getAdapter().getView(row, null, list));
            }
        } else if (root instanceof TextView) {
            // TextView is checked before ViewGroup, and Button extends TextView, so buttons are
            // collected here.
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) root).getChildCount(); child++) {
                texts(((ViewGroup) root).getChildAt(child), found);
            }
        }
        return found;
    }

    /**
     * A TextView gives its own text; a group joins the non-empty texts of its children with " | ",
     * so a place row gives its name, description and distance.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> parts = new ArrayList<>();
        for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
            View part = ((ViewGroup) view).getChildAt(child);
            // Hidden children, and children that are neither groups nor text views (images, for
            // example), add nothing.
            String text = part.getVisibility() == View.VISIBLE && (part instanceof ViewGroup || part instanceof TextView)
                    ? text(part) : "";
            if (!text.isEmpty()) {
                parts.add(text);
            }
        }
        return String.join(" | ", parts);
    }

    private void show(String action) {
        // Idles first, so that posted work and finished tasks show up in the print.
        Device.idle(0);
        StringBuilder screen = new StringBuilder("> " + action + "\n");
        int row = 0;
        for (View view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            String text = text(view);
            if (!text.isEmpty()) {
                // List rows get a running number across every shown list, plain texts get a
                // two-space indent, and line breaks inside a text get a deeper indent.
                screen.append(view instanceof TextView ? "  " : "  [" + row++ + "] ").append(text.replace("\n", "\n    ")).append('\n');
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            List<String> parts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), new ArrayList<>()).forEach(view -> parts.add(text(view)));
            screen.append("  dialog: ").append(String.join(" | ", parts)).append('\n');
        }
        // ShadowToast counts every toast since the run began, so comparing with the stored count
        // prints each toast once.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            screen.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // Draining the queue of started activities prints each intent once.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            screen.append("  started: ").append(started.getAction()).append(' ').append(started.getDataString()).append('\n');
        }
        screen.append("  finished: ").append(activity.isFinishing() ? "yes" : "no").append('\n');
        System.out.println(screen);
    }
}
