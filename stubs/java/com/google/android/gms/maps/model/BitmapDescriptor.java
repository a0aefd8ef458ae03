package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps: a marker's image, here the id of the drawable it comes from.
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
