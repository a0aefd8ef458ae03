/*
 * Exercises the route finder against Robolectric's location manager and the map from getMapAsync.
 * The tests cover: the first fix placing the marker and camera, a late permission grant, the map
 * type images, swapping the two places, place results that open directions or navigation, and a
 * map type tap before the map is ready. Each test starts with fine location granted and the GPS
 * provider enabled.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RouteFinderActivityTest {

    ShadowLocationManager locationManager;
    GoogleMap map;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = shadowOf(TestSupport.locationManager());
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Builds the activity through resume, then asks its fragment for the same map so tests can
     * read the camera and map type. Idling afterwards lets the queued callback run and set map
     * before any test uses it.
     */
    RouteFinderActivity launch() {
        RouteFinderActivity activity = Robolectric.buildActivity(RouteFinderActivity.class).setup().get();
        activity.mapFragment.getMapAsync(googleMap -> map = googleMap);
        TestSupport.idle();
        return activity;
    }

    /**
     * Returns the resource id that the image view's drawable was created from, which tells the
     * plain and selected icons apart.
     */
    static int shown(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstFixPutsMarkerAndCameraOnIt() {
        RouteFinderActivity activity = launch();

        locationManager.simulateLocation(TestSupport.fix(46.95, 7.44, 0));
        TestSupport.idle();
        Marker first = activity.lastMarker;
        assertEquals("It's Me!", first.getTitle());
        assertEquals(46.95, first.getPosition().latitude, 0);
        assertEquals(7.44, map.getCameraPosition().target.longitude, 0);
        assertEquals(18, map.getCameraPosition().zoom, 0);
        assertEquals("your location", activity.sourceTextView.getText().toString());

        // A second fix hides the old marker and adds a new one. The camera longitude stays 7.44,
        // so only the first fix moves the camera.
        locationManager.simulateLocation(TestSupport.fix(46.96, 7.45, 0));
        TestSupport.idle();
        assertFalse(first.isVisible());
        assertEquals(46.96, activity.lastMarker.getPosition().latitude, 0);
        assertEquals(7.44, map.getCameraPosition().target.longitude, 0);
    }

    @Test
    public void permissionGrantedFromTheDialogTurnsOnMyLocation() {
        // Denying first means launch runs without the permission, so the fix that follows must
        // leave lastMarker null.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RouteFinderActivity activity = launch();
        locationManager.simulateLocation(TestSupport.fix(46.95, 7.44, 0));
        TestSupport.idle();
        assertNull(activity.lastMarker);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, the result is fed back with the recorded request code and permissions.
        // The next fix must then produce the marker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        locationManager.simulateLocation(TestSupport.fix(46.95, 7.44, 0));
        TestSupport.idle();
        assertEquals("It's Me!", activity.lastMarker.getTitle());
    }

    @Test
    public void mapTypeImagesSwitchTypeAndIcons() {
        RouteFinderActivity activity = launch();
        ImageView[] images = {activity.normalImageView, activity.satelliteImageView, activity.hybridImageView, activity.terrainImageView};
        int[] types = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN};
        int[] plain = {R.drawable.normal, R.drawable.satellite, R.drawable.hybrid, R.drawable.terrain};
        int[] selected = {R.drawable.normal_selector, R.drawable.satellite_selector, R.drawable.hybrid_selector, R.drawable.terrain_selector};

        // The images are tapped out of order, 1, 3, 2, 0, so each step moves the selection away
        // from a different image. After each tap, only the tapped image shows its selector
        // drawable, and the map type matches it.
        for (int tapped : new int[]{1, 3, 2, 0}) {
            images[tapped].performClick();
            assertEquals(types[tapped], map.getMapType());
            for (int i = 0; i < images.length; i++) {
                assertEquals(i == tapped ? selected[i] : plain[i], shown(images[i]));
            }
        }
    }

    @Test
    public void swapExchangesPlacesAndTapsOpenTheRouteForm() {
        RouteFinderActivity activity = launch();
        // Coordinates are set by hand so the swap can be checked without any fix.
        activity.latitude = 46.95;
        activity.longitude = 7.44;
        activity.destinationLatitude = 47.37;
        activity.destinationLongitude = 8.54;
        float sourceY = activity.sourceTextView.getY();
        float destinationY = activity.destinationTextView.getY();
        assertTrue(destinationY > sourceY);

        activity.swapLocationPressed(null);
        // a second tap while the text views move is ignored
        activity.swapLocationPressed(null);
        // One second of idle lets the move finish. After it, the coordinates, the swap icon and
        // the y positions of the two text views must all be exchanged, to within half a pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(47.37, activity.latitude, 0);
        assertEquals(8.54, activity.longitude, 0);
        assertEquals(46.95, activity.destinationLatitude, 0);
        assertEquals(7.44, activity.destinationLongitude, 0);
        assertEquals(R.drawable.bari_swap, shown(activity.swapImageView));
        assertEquals(destinationY, activity.sourceTextView.getY(), 0.5);
        assertEquals(sourceY, activity.destinationTextView.getY(), 0.5);

        // A third tap with nothing moving swaps the places back at once and restores the plain
        // icon.
        activity.swapLocationPressed(null);
        assertEquals(46.95, activity.latitude, 0);
        assertEquals(R.drawable.bari, shown(activity.swapImageView));

        // Tapping either place text opens the route form, and the back image finishes the
        // activity.
        activity.sourceTextView.performClick();
        assertEquals(DetailRouteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.destinationTextView.performClick();
        assertEquals(DetailRouteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.backImageView).performClick();
        assertTrue(activity.isFinishing());
    }

    static Intent place(String name, double latitude, double longitude) {
        return new Intent().putExtra("name", name).putExtra("latitude", latitude).putExtra("longitude", longitude);
    }

    @Test
    public void placeResultsOpenTheRouteAndNavigationLinks() {
        RouteFinderActivity activity = launch();

        // Request code 3 sets the source. With no destination chosen yet, the directions link
        // still opens, with 0.0,0.0 as daddr.
        activity.onActivityResult(3, Activity.RESULT_OK, place("Bern", 46.95, 7.44));
        assertEquals("Bern", activity.sourceTextView.getText().toString());
        assertEquals("http://maps.google.com/maps?saddr=46.95,7.44&daddr=0.0,0.0",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // Request code 6 sets the destination and opens directions between the two chosen points.
        activity.onActivityResult(6, Activity.RESULT_OK, place("Zurich", 47.37, 8.54));
        assertEquals("Zurich", activity.destinationTextView.getText().toString());
        assertEquals("http://maps.google.com/maps?saddr=46.95,7.44&daddr=47.37,8.54",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // Request code 13 skips directions and starts turn-by-turn navigation to the place in the
        // Maps app.
        activity.onActivityResult(13, Activity.RESULT_OK, place("Dubai", 25.2, 55.27));
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=25.2,55.27", navigation.getData().toString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void mapTypeTapBeforeTheMapIsReadyShowsError() {
        // Stopping after create() leaves the map not yet ready, and the tap must show the error
        // toast instead.
        RouteFinderActivity activity = Robolectric.buildActivity(RouteFinderActivity.class).create().get();

        activity.satelliteImageView.performClick();
        assertEquals("Unable to change map View. Please try Again!!!", ShadowToast.getTextOfLatestToast());
    }
}
