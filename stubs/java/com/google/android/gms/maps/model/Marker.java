// Stand-in for Google Play services' Marker (play-services-maps), which no registry here serves.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a map; it can be moved and removed.
 */
public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private boolean removed;

    /**
     * Made by GoogleMap.addMarker.
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        removed = true;
    }
}
