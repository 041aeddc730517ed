/*
 * Stand-in for the Maps SDK's GoogleMap (obfuscated as c). A map renderer can't be had here, so
 * this map keeps its camera and markers and shows them as plain text in its view. It reports each
 * camera change to its camera listener and, while my-location is on, hands the device's GPS fixes
 * to its my-location listener.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

public class c {
    final TextView view;
    private final LocationManager locationManager;
    private final List<d> markers = new ArrayList<d>();
    private final UiSettings uiSettings = new UiSettings(this::show);
    private final LocationListener locationListener = this::onLocation;
    private CameraPosition camera;
    private Location myLocation;
    private boolean myLocationEnabled;
    private f cameraListener;
    private g myLocationListener;

    c(Context context) {
        view = new TextView(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        show();
    }

    // Turns my-location on or off; on needs the location permission
    public void a(boolean enabled) {
        // Accepts only the fine location permission, while the library's map also accepts the
        // coarse one.
        if (enabled && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my-location needs the location permission");
        }
        myLocationEnabled = enabled;
        if (enabled) {
            // Only GPS fixes reach this map, while the library's map takes its fixes from its own
            // location source.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } else {
            locationManager.removeUpdates(locationListener);
        }
        show();
    }

    public UiSettings c() {
        return uiSettings;
    }

    public void a(f listener) {
        cameraListener = listener;
    }

    public void a(g listener) {
        myLocationListener = listener;
    }

    public d a(MarkerOptions options) {
        d marker = new d(options, markers, this::show);
        markers.add(marker);
        show();
        return marker;
    }

    // Clears the markers
    public void b() {
        markers.clear();
        show();
    }

    // Moves the camera
    public void a(CameraPosition update) {
        camera = update;
        show();
        if (cameraListener != null) {
            cameraListener.a(camera);
        }
    }

    // Animates the camera; a plain map just moves it
    public void b(CameraPosition update) {
        a(update);
    }

    private void onLocation(Location location) {
        myLocation = location;
        show();
        if (myLocationListener != null) {
            myLocationListener.a(location);
        }
    }

    private void show() {
        StringBuilder text = new StringBuilder("map: camera ").append(camera == null ? "not set" : camera);
        text.append("\nmy location ").append(myLocationEnabled ? "on" : "off");
        if (myLocation != null) {
            text.append(String.format(" at %.5f, %.5f", myLocation.getLatitude(), myLocation.getLongitude()));
        }
        text.append('\n').append(uiSettings);
        for (d marker : markers) {
            text.append('\n').append(marker);
        }
        view.setText(text);
    }
}
