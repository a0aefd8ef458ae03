/*
 * Shows the home screen and asks for fine location on each creation while it is not granted. Each
 * of the four button handlers starts its own screen, and the handlers share no state.
 */
package com.garrelix.navigation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The launcher: opens each of the app's screens and asks for the location permission they use.
 */
public class MainActivity extends AppCompatActivity {

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The request is made only when the permission is missing, so a user who already allowed
        // location sees no dialog. The request is asynchronous, and onCreate goes on without
        // waiting for the answer.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Like the other handlers, this one never reads its View argument, so calling it with null
     * works the same as a click.
     */
    public void routeFinderPressed(View view) {
        startActivity(new Intent(getApplicationContext(), RouteFinderActivity.class));
    }

    public void speedometerPressed(View view) {
        startActivity(new Intent(getApplicationContext(), SpeedometerActivity.class));
    }

    public void shareLocationPressed(View view) {
        startActivity(new Intent(getApplicationContext(), ShareLocationActivity.class));
    }

    public void famousPlacesPressed(View view) {
        startActivity(new Intent(getApplicationContext(), FamousPlacesActivity.class));
    }
}
