package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services (the old Places autocomplete screen's result reader).
 */
public class PlaceAutocomplete {

    public static Place getPlace(Context context, Intent data) {
        return new Place(data);
    }
}
