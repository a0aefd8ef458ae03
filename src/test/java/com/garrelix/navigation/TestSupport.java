/*
 * Starts an HTTP server and sets the weather and Wikipedia URL properties to it, builds GPS
 * location fixes, and runs queued main-looper work, either once or repeatedly until a condition
 * holds. Tests call startServer before building an activity and stop the server afterwards. The
 * Geocoder shadow returns one shared static list, so an answer set by one test stays until it is
 * cleared.
 */
package com.garrelix.navigation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test helpers: the stand-in server on a free port with the app pointed at it, location fixes,
 * a Geocoder with a chosen answer, and waiting for background work to reach the main thread.
 */
public class TestSupport {

    static HttpServer startServer() throws IOException {
        HttpServer server = StandInServer.start(0, Paths.get("stubs", "server"));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("openweathermap.api", base + "/data/2.5/");
        System.setProperty("wikipedia.api", base + "/w/api.php");
        return server;
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static Location fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static void idle() {
        // Runs every task already queued on the main looper, such as results that background
        // threads have posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls about every 20 ms and runs main-looper tasks before each check, because results posted
     * from background threads only land when the looper runs. After 10 seconds, fail throws an
     * AssertionError, which ends the loop.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    @Implements(Geocoder.class)
    public static class AddressGeocoder {

        /**
         * This list is static, so it is shared by every test in the run and must be cleared
         * between tests.
         */
        static final List<Address> addresses = new ArrayList<>();

        /**
         * Replaces any earlier answer, so the list always holds exactly one English address after
         * this call.
         */
        static void answer(String addressLine, String locality) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, addressLine);
            address.setLocality(locality);
            addresses.clear();
            addresses.add(address);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the shared list itself, which is
            // empty when no test has called answer.
            return addresses;
        }
    }
}
