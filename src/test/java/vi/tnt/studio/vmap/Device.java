/*
 * Test helpers that set up the Robolectric device and then drive it. Tests call prepare first,
 * then savePosition if they need a stored position, and only after that build MainActivity,
 * because the activity reads both at start. Once it runs, fix feeds a live GPS position, idle
 * advances the main looper and waits for background tasks, silentServer points https traffic at a
 * socket that never replies, and map reads the text the map view shows for assertions.
 */
package vi.tnt.studio.vmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vi.tnt.studio.vmap.util.PlaceUtils;

/**
 * The device the tests and the start run MainActivity on: Google Play services installed, the
 * location permission granted, GPS on and a network, as Robolectric gives it.
 */
final class Device {
    /**
     * The position most tests store before launch; the map text shows it with five decimals as
     * 10.77690, 106.70090.
     */
    static final double CENTRE_LAT = 10.7769, CENTRE_LNG = 106.7009;

    static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms is what lets the map in
        // MapLifecycleTest replace its status view after a resume.
        shadowOf(app.getPackageManager()).installPackage(services);
        // As in a new process, no back press lies within the last two seconds
        ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", System.currentTimeMillis() - 2000);
        return app;
    }

    static void savePosition(double latitude, double longitude) {
        // Stored as floats in the places preferences, so the value read back is the nearest float,
        // not the exact double.
        PlaceUtils.putFloatPref(RuntimeEnvironment.getApplication(), "places", "lat", (float) latitude);
        PlaceUtils.putFloatPref(RuntimeEnvironment.getApplication(), "places", "lng", (float) longitude);
    }

    static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // idle(0) runs what the simulated location posts to the main looper, so callers can assert
        // right after fix returns.
        idle(0);
    }

    // Runs the main looper with the clock moved on by the given seconds, then lets the tasks that
    // it started end and runs what they hand back
    static void idle(double seconds) {
        // Seconds are turned into whole milliseconds, for example 5.9 becomes 5900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
        CountDownLatch ended = new CountDownLatch(1);
        // The serial executor runs one task at a time in order, so this latch opens only after
        // every task queued before it has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        try {
            // Waits at most ten seconds, and the result is not checked, so a task still running
            // after that is simply not waited for.
            ended.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // The second idle delivers what the ended tasks posted back, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Sends the app's requests to a server that takes them and never answers; a test accepts the
    // request and closes both when done
    static ServerSocket silentServer() throws IOException {
        // Port 0 lets the system pick a free port; the backlog is 1 and the socket listens on
        // loopback only.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // accept throws SocketTimeoutException if no request arrives within ten seconds.
        server.setSoTimeout(10000);
        // Java's URL connections read these properties, so every https request goes to this socket
        // until the caller clears them.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        return server;
    }

    // What the map shows: its camera, my-location, controls and markers, one a line
    static String map(MainActivity activity) {
        // Relies on the map view's first child being the TextView that carries this text.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(0)).getText().toString();
    }
}
