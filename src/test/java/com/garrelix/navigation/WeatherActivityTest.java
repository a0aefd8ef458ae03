/*
 * Robolectric tests of WeatherActivity for the device-location path, the famous-place path, a
 * location timeout and a disabled GPS provider. Each test gets a new local server, an empty
 * Geocoder answer, the fine location permission and an enabled GPS provider. Tests then either
 * simulate a fix or pass coordinates in the intent, and wait until the temperature text is filled
 * and the progress bar is gone before checking the views.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * Routes every Geocoder call in these tests to the shadow's shared address list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.AddressGeocoder.class)
public class WeatherActivityTest {

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test sets the URL properties before the activity is built.
        server = TestSupport.startServer();
        // Clearing here means a test that never calls answer gets an empty address list.
        TestSupport.AddressGeocoder.addresses.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(TestSupport.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port.
        server.stop(0);
    }

    /**
     * Starts the activity in "Original" mode, feeds one GPS fix at 46.95, 7.45 with speed 0, then
     * waits until the weather has been shown.
     */
    WeatherActivity deviceLocationNearBern() throws Exception {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class,
                new Intent().putExtra("locationType", "Original")).setup().get();
        shadowOf(TestSupport.locationManager()).simulateLocation(TestSupport.fix(46.95, 7.45, 0));
        TestSupport.waitUntil(() -> activity.temperatureTextView.length() > 0 && activity.progressbar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void deviceLocationShowsCurrentWeatherAndFiveDays() throws Exception {
        // Set before the activity is built, so the address is in place when the fix is
        // reverse-geocoded.
        TestSupport.AddressGeocoder.answer("Bundesplatz 3, 3005 Bern", "Bern");
        WeatherActivity activity = deviceLocationNearBern();

        assertEquals("Bundesplatz 3, 3005 Bern", activity.cityTextView.getText().toString());
        assertEquals("3°C", activity.temperatureTextView.getText().toString());
        assertEquals("light snow", activity.weatherTypeTextView.getText().toString());
        // The expected weekdays are computed from the real clock: day 1 is today and day 5 is four
        // days later. If today is a Monday, for example, day5 must read "Fri".
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        assertEquals(weekday.format(day.getTime()), activity.day1TextView.getText().toString());
        day.add(Calendar.DAY_OF_MONTH, 4);
        assertEquals(weekday.format(day.getTime()), activity.day5TextView.getText().toString());
        // maximum, then minimum
        assertEquals("4/-2°", activity.tempDay1TextView.getText().toString());
        assertEquals("2/-4°", activity.tempDay5TextView.getText().toString());
    }

    @Test
    public void withoutGeocodedAddressTheStationNameStays() throws Exception {
        // With no Geocoder answer, the city text keeps the name the activity shows when there is
        // no address.
        WeatherActivity activity = deviceLocationNearBern();

        assertEquals("Bern", activity.cityTextView.getText().toString());
    }

    @Test
    public void noFixBeforeTheTimeoutLoadsNothing() {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class,
                new Intent().putExtra("locationType", "Original")).setup().get();
        // Advances the main looper's clock by the location timeout without simulating any fix, so
        // no weather request is expected to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyLocation.TIMEOUT_MILLIS));

        assertEquals(0, activity.temperatureTextView.length());
    }

    @Test
    public void famousPlaceShowsItsAddressAndItsStationsWeather() throws Exception {
        // Famous places pass their coordinates and address in the intent, so no GPS fix is
        // simulated here.
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, new Intent()
                .putExtra("locationType", "Famous Places")
                .putExtra("latitude", 25.0750853)
                .putExtra("longitude", 54.9475601)
                .putExtra("address", "Dubai, United Arab Emirates")).setup().get();
        TestSupport.waitUntil(() -> activity.temperatureTextView.length() > 0 && activity.progressbar.getVisibility() == View.GONE);

        assertEquals("Dubai, United Arab Emirates", activity.cityTextView.getText().toString());
        assertEquals("27°C", activity.temperatureTextView.getText().toString());
        assertEquals("clear sky", activity.weatherTypeTextView.getText().toString());
        assertEquals("27/20°", activity.tempDay4TextView.getText().toString());
    }

    @Test
    public void gpsOffShowsSettingsDialogAndLoadsNothing() throws Exception {
        // Turned off before the activity is built, so the activity sees GPS as disabled when it
        // starts.
        shadowOf(TestSupport.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class,
                new Intent().putExtra("locationType", "Original")).setup().get();
        // A short real wait, followed by running main-looper tasks, lets any posted work show the
        // dialog before the test reads it.
        Thread.sleep(300);
        TestSupport.idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Location Permission", shadowOf(dialog).getTitle().toString());
        // The positive button is expected to open the system location settings, which Robolectric
        // records as the next started activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, activity.temperatureTextView.length());
        assertEquals(0, activity.day1TextView.length());
        // The progress bar is still not gone because nothing was loaded.
        assertFalse(activity.progressbar.getVisibility() == View.GONE);
    }
}
