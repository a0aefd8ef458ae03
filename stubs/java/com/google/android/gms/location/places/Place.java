package com.google.android.gms.location.places;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services (the old Places API's place), read from a result intent's extras "latitude" and
 * "longitude".
 */
public class Place {

    private final Intent data;

    public Place(Intent data) {
        this.data = data;
    }

    public LatLng getLatLng() {
        return new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
    }
}
