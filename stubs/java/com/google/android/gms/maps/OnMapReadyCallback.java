package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps: told when a map is ready to use.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
