package vi.tnt.studio.vmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import vi.tnt.studio.vmap.util.PlaceUtils;

/**
 * The device the tests and the start run MainActivity on: Google Play services installed, the
 * location permission granted, GPS on and a network, as Robolectric gives it.
 */
final class Device {
    static final double CENTRE_LAT = 10.7769, CENTRE_LNG = 106.7009;

    static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(services);
        // As in a new process, no back press lies within the last two seconds
        ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", System.currentTimeMillis() - 2000);
        return app;
    }

    static void savePosition(double latitude, double longitude) {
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
        idle(0);
    }

    // Runs the main looper with the clock moved on by the given seconds
    static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    // What the map shows: its camera, my-location, controls and markers, one a line
    static String map(MainActivity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(0)).getText().toString();
    }
}
