// Stand-in for Google Play services' Polygon (play-services-maps), which no registry here serves.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon on a map.
 */
public final class Polygon {
    private final List<LatLng> points;

    /**
     * Made by GoogleMap.addPolygon.
     */
    public Polygon(GoogleMap map, PolygonOptions options) {
        this.points = new ArrayList<>(options.points);
    }
}
