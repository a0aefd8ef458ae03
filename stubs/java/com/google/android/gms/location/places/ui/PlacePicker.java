package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services (the old place picker). The picker screen is part of the Play services app, which is
 * missing here, so building its intent throws GooglePlayServicesNotAvailableException.
 */
public class PlacePicker {

    public static Place getPlace(Context context, Intent data) {
        return new Place(data);
    }

    public static class IntentBuilder {

        LatLngBounds bounds;

        public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException();
        }
    }
}
