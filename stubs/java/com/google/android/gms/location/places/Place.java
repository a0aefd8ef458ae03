package com.google.android.gms.location.places;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services (the old Places API's place), read from a result intent's extras "name", "address",
 * "attributions", "latitude" and "longitude".
 */
public class Place {

    private final Intent data;

    public Place(Intent data) {
        this.data = data;
    }

    public CharSequence getName() {
        return data.getStringExtra("name");
    }

    public CharSequence getAddress() {
        return data.getStringExtra("address");
    }

    public CharSequence getAttributions() {
        return data.getStringExtra("attributions");
    }

    public LatLng getLatLng() {
        return new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
    }
}
