// Stand-in for Google Play services' BitmapDescriptor (play-services-maps), which no registry here serves.
package com.google.android.gms.maps.model;

/**
 * The image of a marker, by drawable resource.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
