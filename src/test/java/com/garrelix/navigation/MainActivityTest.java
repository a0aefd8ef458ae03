/*
 * Checks the launcher under Robolectric. Without the permission, creating the activity requests
 * fine location, and each of the four buttons starts its own screen. With the permission already
 * granted, no request is made.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsScreenAndLocationIsAsked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadow.getLastRequestedPermission().requestedPermissions);

        // The two arrays are paired by index. getNextStartedActivity consumes one started intent
        // per click, so each assertion sees only the screen that its own button opened.
        int[] buttons = {R.id.routeFinderButton, R.id.speedometerButton, R.id.shareLocationButton, R.id.famousPlacesButton};
        Class<?>[] screens = {RouteFinderActivity.class, SpeedometerActivity.class, ShareLocationActivity.class, FamousPlacesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void grantedPermissionIsNotAskedAgain() {
        // Granting on the application before the activity is built makes the check in onCreate
        // pass, so no request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
