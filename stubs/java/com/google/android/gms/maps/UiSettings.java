package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps: which map controls are shown.
 */
public class UiSettings {

    boolean compassEnabled, zoomControlsEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
