/*
 * Shows the current speed in km/h and warns with a sound when it exceeds a user-set limit.
 * onCreate reads the limit from the MY_PREFS preferences, storing 40 on first use, and then calls
 * getSpeed. getSpeed asks MyLocation for one location, updates the display from it and calls
 * itself again from the callback, so readings continue until speedometerEnded is set. The shared
 * speedLimitExceeded flag and the single MediaPlayer carry warning state from one callback to the
 * next.
 */
package com.garrelix.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;

public class SpeedometerActivity extends AppCompatActivity {

    TextView speedTextView,speedLimitTextView,speedLimitCurrentSpeedTextView;
    /**
     * True while the previous fix was over the limit; the next fix under the limit clears it.
     */
    boolean speedLimitExceeded=false;
    /**
     * Stops the repeated location requests in getSpeed once it is set by the back press or by
     * onDestroy.
     */
    boolean speedometerEnded=false;
    /**
     * Holds speedLimit in km/h. The one editor is shared by onCreate's first-run default and the
     * picker's OK button.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    MediaPlayer mMediaPlayer;
    Group normalSpeedGroup,speedLimitGroup;

    /**
     * OK stores the picker's value and shows it; Cancel leaves the stored limit alone. The
     * callback in getSpeed reads the preference on every fix, so a new limit applies from the next
     * fix.
     */
    public void speedLimitPressed(View view) {
        final MaterialNumberPicker numberPicker = new MaterialNumberPicker(SpeedometerActivity.this,20,150,prefs.getInt("speedLimit",40),getResources().getColor(R.color.colorPrimary),getResources().getColor(android.R.color.black),getResources().getDimensionPixelSize(R.dimen._16sdp),0,true,false, null,null);
        AlertDialog alertDialog = new AlertDialog.Builder(SpeedometerActivity.this).create();
        alertDialog.setTitle("Speed Limit");
        alertDialog.setMessage("You will be warned when speed limit will exceed");
        alertDialog.setView(numberPicker);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background, but the in-memory preferences
                        // change at once, so the next getInt already returns the new value.
                        editor.putInt("speedLimit",numberPicker.getValue()).apply();
                        speedLimitTextView.setText(String.valueOf(numberPicker.getValue()));
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    /**
     * Compares the display's current rotation with ROTATION_0. From the natural rotation it locks
     * landscape; from any other rotation it locks portrait, so repeated presses alternate.
     */
    public void rotationPressed(View view) {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager.getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedometer);
        // Keeps the display on while this screen is visible, so readings stay on view while
        // driving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#0c4867"));
        }

        normalSpeedGroup=findViewById(R.id.normalSpeedGroup);
        speedLimitGroup=findViewById(R.id.speedLimitGroup);
        speedLimitTextView=findViewById(R.id.speedLimitTextView);
        speedLimitCurrentSpeedTextView=findViewById(R.id.speedLimitCurrentSpeedTextView);
        prefs = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        editor = prefs.edit();
        // getInt returns 0 when no limit has been stored yet; 40 is written so later reads and the
        // picker agree.
        if(prefs.getInt("speedLimit",0)==0){
            editor.putInt("speedLimit",40).apply();
            speedLimitTextView.setText(String.valueOf(40));
        }
        else{
            speedLimitTextView.setText(String.valueOf(prefs.getInt("speedLimit",40)));
        }
        speedTextView=findViewById(R.id.speedTextView);
        // Called after the views are bound, because the first callback writes to them.
        getSpeed();
    }
    private void getSpeed() {

        // Without fine location permission no location is requested, the loop never starts and the
        // speed text stays as laid out. The permission is not requested here.
        if (ActivityCompat.checkSelfPermission(SpeedometerActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
                @Override
                public void gotLocation(final Location location) {
                    //Got the location!
                    if (location != null) {
                        Log.e("locationTest",location.getLatitude()+","+location.getLongitude()+":"+location.getSpeed()*3.6);
                        try {
                            // Speed is in m/s, 3.6 converts it to km/h
                            if(location.getSpeed()*3.6>prefs.getInt("speedLimit",40)){
                                // For example, 15 m/s is 54 km/h; against a limit of 40 this
                                // branch runs and plays the warning.
                                speedLimitExceeded=true;
                                try {
                                    normalSpeedGroup.setVisibility(View.GONE);
                                    speedLimitGroup.setVisibility(View.VISIBLE);

                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.release();
                                    }
                                    // The warning restarts on every over-limit fix, so it sounds
                                    // once per update while speeding; the previous player is
                                    // released first.
                                    mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.warning);
                                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mMediaPlayer.setLooping(false);
                                    mMediaPlayer.start();
                                }
                                catch (Exception e){
                                    Log.e("locationTest","catch");
                                    e.printStackTrace();
                                }
                            }
                            else if(speedLimitExceeded){
                                speedLimitExceeded=false;
                                try {
                                    speedLimitGroup.setVisibility(View.GONE);
                                    normalSpeedGroup.setVisibility(View.VISIBLE);
                                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                        mMediaPlayer.stop();
                                    }

                                }
                                catch (Exception e){
                                    Log.e("locationTest","catch");
                                    e.printStackTrace();
                                }
                            }
                            else{
                                try {
                                    speedLimitGroup.setVisibility(View.GONE);
                                    normalSpeedGroup.setVisibility(View.VISIBLE);
                                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                        mMediaPlayer.stop();
                                    }

                                }
                                catch (Exception e){
                                    Log.e("locationTest","catch");
                                    e.printStackTrace();
                                }
                            }

                            // Rounded to whole km/h, for example 12.4 m/s gives 44.64 and then 45.
                            // The same value goes into both view groups' speed fields.
                            speedTextView.setText(String.valueOf(Math.round(location.getSpeed()*3.6)));
                            speedLimitCurrentSpeedTextView.setText(String.valueOf(Math.round(location.getSpeed()*3.6)));
                        }
                        catch (Exception e){
                            // Any failure while handling a fix shows 0 and stops the warning
                            // sound.
                            Log.e("locationTest","catch");
                            speedTextView.setText(String.valueOf(0));
                            speedLimitCurrentSpeedTextView.setText(String.valueOf(0));
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                mMediaPlayer.stop();
                            }
                            e.printStackTrace();
                        }
                    }
                    // Runs even after a null location, so a missed fix does not end the loop; only
                    // speedometerEnded stops it.
                    if(!speedometerEnded)
                    getSpeed();
                }
            };
            try {
                MyLocation myLocation = new MyLocation();
                myLocation.getLocation(this, locationResult);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onBackPressed() {
        // Leaving by the home button does not set this flag, so the request loop keeps running
        // while the screen is in the background; onDestroy sets it too.
        speedometerEnded=true;
        super.onBackPressed();

    }
    @Override
    protected void onDestroy() {
        speedometerEnded=true;
        // Releasing the player here frees the warning sound that a callback may still be playing
        // when the screen closes.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }
}
