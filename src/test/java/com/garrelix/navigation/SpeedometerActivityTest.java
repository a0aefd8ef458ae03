/*
 * Tests the speedometer with simulated GPS fixes, whose speed is in metres per second, and a
 * shadowed media player for the warning. It covers: the km/h display and the over-limit warning,
 * the limit picker and its stored value, the rotation button, ending location updates on Back or
 * destroy, the timeout fallback to the last known location, and the case with no permission.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerActivityTest {

    ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        locationManager = shadowOf(TestSupport.locationManager());
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registers the warning sound's resource URI with ShadowMediaPlayer as 600 ms long with no
        // preparation delay, so the activity's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garrelix.navigation/" + R.raw.warning),
                new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    /**
     * The permission is granted before the build so that onCreate can start asking for fixes.
     */
    SpeedometerActivity launchWithPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(SpeedometerActivity.class).setup().get();
    }

    void drive(float metresPerSecond) {
        locationManager.simulateLocation(TestSupport.fix(46.95, 7.44, metresPerSecond));
        TestSupport.idle();
    }

    @Test
    public void fixesShowSpeedAndOverTheLimitWarns() {
        SpeedometerActivity activity = launchWithPermission();

        // Speeds are multiplied by 3.6 and rounded: 12.5 m/s shows 45, 10 shows 36, and 8, which
        // is 28.8, shows 29.
        drive(12.5f);
        assertEquals("45", activity.speedTextView.getText().toString());
        drive(10);
        assertEquals("36", activity.speedTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.speedTextView.getVisibility());

        // At 15 m/s, which is 54 km/h, the speed moves to the warning text view, the plain view
        // hides and the warning sound plays.
        drive(15);
        assertEquals("54", activity.speedLimitCurrentSpeedTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.speedLimitCurrentSpeedTextView.getVisibility());
        assertEquals(View.GONE, activity.speedTextView.getVisibility());
        assertEquals(R.raw.warning, shadowOf(activity.mMediaPlayer).getSourceResId());
        assertTrue(activity.mMediaPlayer.isPlaying());
        MediaPlayer first = activity.mMediaPlayer;
        // Another fast fix replaces the player: the first one is released and reaches END, and a
        // new one plays.
        drive(16);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.mMediaPlayer.isPlaying());

        // Dropping to 8 m/s restores the plain view and stops the warning.
        drive(8);
        assertEquals("29", activity.speedTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.speedTextView.getVisibility());
        assertEquals(View.GONE, activity.speedLimitCurrentSpeedTextView.getVisibility());
        assertFalse(activity.mMediaPlayer.isPlaying());
    }

    @Test
    public void limitPickerStoresOnOkAndKeepsOnCancel() {
        SpeedometerActivity activity = launchWithPermission();
        // a fresh install stores and shows 40
        assertEquals(40, activity.prefs.getInt("speedLimit", 0));
        assertEquals("40", activity.speedLimitTextView.getText().toString());

        // The picker spans 20 to 150 and opens at the stored value. OK stores the picked value in
        // MY_PREFS and shows it. Cancel keeps both the stored and the shown value.
        activity.speedLimitPressed(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
        assertEquals(20, picker.getMinValue());
        assertEquals(150, picker.getMaxValue());
        assertEquals(40, picker.getValue());
        picker.setValue(90);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(90, RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getInt("speedLimit", 0));
        assertEquals("90", activity.speedLimitTextView.getText().toString());

        activity.speedLimitPressed(null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker = (NumberPicker) shadowOf(dialog).getView();
        assertEquals(90, picker.getValue());
        picker.setValue(120);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(90, activity.prefs.getInt("speedLimit", 0));
        assertEquals("90", activity.speedLimitTextView.getText().toString());
    }

    @Test
    public void rotationTurnsToLandscapeAndBackPressEndsTheFixLoop() {
        SpeedometerActivity activity = launchWithPermission();

        activity.rotationPressed(null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // A fix before Back shows that updates are active. After Back, one more fix is delivered,
        // and then no listener may be left, so Back ends the repeated requests.
        drive(5);
        assertFalse(locationManager.getLocationUpdateListeners().isEmpty());
        activity.onBackPressed();
        drive(5);
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void destroyWithoutBackPressEndsTheFixLoopAndReleasesTheWarning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SpeedometerActivity> controller = Robolectric.buildActivity(SpeedometerActivity.class).setup();
        drive(15);
        MediaPlayer warning = controller.get().mMediaPlayer;

        // Going through pause, stop and destroy without Back must release the warning player. It
        // must also leave no listener after one more fix.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(warning).getState());
        drive(5);
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutFixTheTimeoutGivesTheLastKnownLocation() {
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, TestSupport.fix(46.95, 7.44, 12.5f));
        SpeedometerActivity activity = launchWithPermission();

        // Idling 100 ms short of TIMEOUT_MILLIS, which is 19900 ms, leaves the initial 0. The last
        // 100 ms reaches the timeout, MyLocation hands over the GPS last known fix at 12.5 m/s,
        // and 45 appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyLocation.TIMEOUT_MILLIS - 100));
        assertEquals("0", activity.speedTextView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("45", activity.speedTextView.getText().toString());
    }

    @Test
    public void withoutPermissionNoFixIsRequested() {
        // Without the grant, setup must not register any location listener.
        Robolectric.buildActivity(SpeedometerActivity.class).setup();

        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }
}
