/*
 * Stand-in for the Maps SDK's Marker (obfuscated as d): a marker on the stand-in map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class d {
    private final MarkerOptions options;
    private final List<d> markers;
    private final Runnable onChange;
    private boolean infoWindowShown;

    // Made by the map, which keeps its markers in the given list and redraws on onChange
    public d(MarkerOptions options, List<d> markers, Runnable onChange) {
        this.options = options;
        this.markers = markers;
        this.onChange = onChange;
    }

    // Removes the marker from the map
    public void a() {
        markers.remove(this);
        onChange.run();
    }

    public LatLng b() {
        return options.position;
    }

    public String c() {
        return options.title;
    }

    public String d() {
        return options.snippet;
    }

    // Shows the info window, closing any other
    public void e() {
        for (d marker : markers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
        onChange.run();
    }

    @Override
    public String toString() {
        return "marker " + c() + " at " + b() + (infoWindowShown ? " [info: " + c() + ", " + d() + "]" : "");
    }
}
