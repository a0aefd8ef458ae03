package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Play services maps: a change of the camera, applied to its current position.
 */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition position);
}
