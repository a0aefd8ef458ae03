package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps: makes marker images.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
