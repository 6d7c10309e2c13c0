// Stand-in for Google Play services' UiSettings (play-services-maps), which no registry here serves.
package com.google.android.gms.maps;

/**
 * Which of the map's own controls and gestures are on.
 */
public final class UiSettings {
    /**
     * The flags are only stored; no controls or gestures exist here for them to switch.
     */
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled = true;
    boolean gesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
