/*
 * Each update is applied at once as plain arithmetic on the current position. Unlike the Maps SDK,
 * zoomTo and zoomIn do not clamp the zoom to the map's minimum and maximum levels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services maps: makes the camera changes that GoogleMap applies.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition position) {
                return new CameraPosition(latLng, position.zoom, position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition position) {
                return new CameraPosition(latLng, zoom, position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition position) {
                return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition position) {
                return new CameraPosition(position.target, position.zoom + 1, position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition position) {
                return cameraPosition;
            }
        };
    }
}
