/*
 * Stand-in for the Maps SDK's UiSettings: which of the map's own controls show.
 */
package com.google.android.gms.maps;

public class UiSettings {
    private final Runnable onChange;
    private boolean zoomControls = true, compass = true, myLocationButton = true, toolbar = true;

    // Made by the map, which redraws on onChange
    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void a(boolean enabled) {
        zoomControls = enabled;
        onChange.run();
    }

    public void b(boolean enabled) {
        compass = enabled;
        onChange.run();
    }

    public void c(boolean enabled) {
        myLocationButton = enabled;
        onChange.run();
    }

    public void d(boolean enabled) {
        toolbar = enabled;
        onChange.run();
    }

    @Override
    public String toString() {
        return "controls: zoom " + zoomControls + ", compass " + compass + ", my-location button " + myLocationButton
                + ", toolbar " + toolbar;
    }
}
