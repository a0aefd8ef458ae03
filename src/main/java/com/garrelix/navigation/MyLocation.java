package com.garrelix.navigation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the enabled providers (GPS and network) for one location fix and hands the first one that
 * arrives to a LocationResult on the main thread. If none arrives before the timeout, the newest
 * last known location is handed over instead, or null when there is none. The result is always
 * delivered later, never from inside getLocation.
 */
public class MyLocation {

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    static final long TIMEOUT_MILLIS = 20000;

    LocationManager locationManager;
    LocationResult locationResult;
    /**
     * Both the timeout and the listener run on the main looper, so they never interleave.
     * Whichever runs first calls stop() and cancels the other.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stopping before delivery keeps a second fix, from the other provider or the timeout,
            // from calling back again. The result arrives once.
            stop();
            locationResult.gotLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    Runnable lastKnownLocation = new Runnable() {
        @Override
        public void run() {
            stop();
            // Of the two providers' last known fixes, the one with the larger getTime() wins. A
            // provider with no stored fix is skipped.
            Location newest = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            // This is null when neither provider has a last known fix.
            locationResult.gotLocation(newest);
        }
    };

    /**
     * Returns false, and never calls back, when no provider is enabled or none may be asked.
     */
    public boolean getLocation(Context context, LocationResult result) {
        locationResult = result;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    // A minimum time and distance of 0 ask for a fix as soon as possible. Only the
                    // first one is used.
                    locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException e) {
                // A missing permission skips this provider. If both are skipped, the method
                // returns false.
                e.printStackTrace();
            }
        }
        // The timeout is posted only when some provider was asked, which is why a false return
        // means no callback.
        if (requested) {
            handler.postDelayed(lastKnownLocation, TIMEOUT_MILLIS);
        }
        return requested;
    }

    private void stop() {
        handler.removeCallbacks(lastKnownLocation);
        // Both the timeout and the updates are removed, so only the first path to run delivers.
        locationManager.removeUpdates(locationListener);
    }
}
