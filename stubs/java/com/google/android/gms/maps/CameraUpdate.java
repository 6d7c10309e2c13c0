// Stand-in for Google Play services' CameraUpdate (play-services-maps), which no registry here serves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: to a target (keeping or setting the zoom), or to fit bounds.
 */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current) {
        if (bounds != null) {
            // Bounds keep the current zoom and the padding is ignored, unlike the real map, which
            // zooms so that the bounds fit inside the padding.
            return new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, current.bearing);
        }
        float zoom = Float.isNaN(position.zoom) ? current.zoom : position.zoom;
        return new CameraPosition(position.target, zoom, current.tilt, current.bearing);
    }
}
