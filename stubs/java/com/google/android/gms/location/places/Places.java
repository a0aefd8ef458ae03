package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services (the old Places API entry point).
 */
public class Places {

    public static final Object GEO_DATA_API = "Places.GEO_DATA_API";
}
