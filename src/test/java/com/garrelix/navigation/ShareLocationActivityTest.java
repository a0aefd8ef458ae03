/*
 * Tests the share location screen with a shadowed geocoder, an HttpServer from TestSupport and
 * simulated GPS fixes. A fix must show the geocoded street and later a summary and picture for the
 * locality. The buttons must start weather, a nearby search, a saved map link and a share chooser.
 * With no fix, a button must ask to turn location on.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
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
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.AddressGeocoder.class)
public class ShareLocationActivityTest {

    HttpServer server;
    ShadowLocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = shadowOf(TestSupport.locationManager());
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges, so each test starts with
        // its own server.
        server.stop(0);
    }

    /**
     * The geocoder answer is set before the activity exists, so the reverse lookup for the first
     * fix already sees it. The fix is then delivered and the looper idled.
     */
    ShareLocationActivity openWithFix(String addressLine, String locality) {
        TestSupport.AddressGeocoder.answer(addressLine, locality);
        ShareLocationActivity activity = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
        locationManager.simulateLocation(TestSupport.fix(46.9466, 7.4440, 0));
        TestSupport.idle();
        return activity;
    }

    @Test
    public void fixShowsAddressAndTheLocalitysSummaryAndImage() throws Exception {
        ShareLocationActivity activity = openWithFix("Bundesgasse 1, 3011 Bern", "Berne");
        final Drawable placeholder = activity.locationImageView.getDrawable();

        assertEquals("Bundesgasse 1, 3011 Bern", activity.streetAddressTextView.getText().toString());
        // The summary and image arrive asynchronously. The test therefore waits until text appears
        // and the drawable differs from the one shown at start.
        TestSupport.waitUntil(() -> activity.cityDescriptionTextView.length() > 0
                && activity.locationImageView.getDrawable() != placeholder);
        assertTrue(activity.cityDescriptionTextView.getText().toString().startsWith("Bern sits on a high loop of the river Aare"));
        // The locality is Berne, yet the summary request must name Bern.
        assertTrue(activity.wikipediaURL.endsWith("&titles=Bern"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void buttonsOpenWeatherNearbySaveAndShare() throws Exception {
        ShareLocationActivity activity = openWithFix("Bundesgasse 1, 3011 Bern", "Berne");

        activity.weatherPressed(null);
        Intent weather = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("Original", weather.getStringExtra("locationType"));

        activity.nearbyPressed(null);
        Intent nearby = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=Nearby Places", nearby.getData().toString());
        assertEquals("com.google.android.apps.maps", nearby.getPackage());

        // Save and share act on a fresh fix, so a fix is simulated after each press. Their intents
        // are started from the application context and are therefore read from the application's
        // shadow.
        activity.savePressed(null);
        locationManager.simulateLocation(TestSupport.fix(46.95, 7.44, 0));
        TestSupport.idle();
        assertEquals("https://www.google.com/maps/@46.95,7.44,14z/data=!4m2!10m1!1e2",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

        activity.sharePressed(null);
        locationManager.simulateLocation(TestSupport.fix(46.95, 7.44, 0));
        TestSupport.idle();
        // Share goes through a chooser, so the real share intent sits in its EXTRA_INTENT extra.
        // That intent carries a directions link built from the fix as its text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?saddr=46.95,7.44", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutFixButtonsAskToTurnOnLocation() {
        // No fix is simulated here, so share has no location and must open the Turn On Location
        // dialog.
        ShareLocationActivity activity = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();

        activity.sharePressed(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Turn On Location", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void pageWithoutExternalLinksStillShowsSummaryAndImage() throws Exception {
        // Skardu's page lacks an external links section. The summary and image must still arrive,
        // the progress bar must hide and no toast may appear.
        ShareLocationActivity activity = openWithFix("Airport Road, Skardu", "Skardu");
        final Drawable placeholder = activity.locationImageView.getDrawable();

        TestSupport.waitUntil(() -> activity.cityDescriptionTextView.length() > 0
                && activity.locationImageView.getDrawable() != placeholder);
        assertTrue(activity.cityDescriptionTextView.getText().toString().startsWith("Skardu is a town"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }
}
