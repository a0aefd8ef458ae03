package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps: a box between a south-west and a north-east corner.
 */
public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Nothing is checked here, whereas the real class throws when south lies north of north.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
