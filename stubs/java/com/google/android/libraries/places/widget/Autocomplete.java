package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the Places SDK's autocomplete result reader: the place comes from the result
 * intent's extras "name", "latitude" and "longitude".
 */
public class Autocomplete {

    public static Place getPlaceFromIntent(Intent data) {
        return new Place(data.getStringExtra("name"), new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
    }
}
