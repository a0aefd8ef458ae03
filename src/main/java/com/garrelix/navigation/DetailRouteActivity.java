/*
 * Reads a From and a To place from two text fields and, when To is not blank, starts a view intent
 * with a maps directions link built from both. When To is blank it only shows a toast and starts
 * nothing.
 */
package com.garrelix.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;

/**
 * The route form: opens directions from the From place (blank means the device's location) to
 * the To place.
 */
public class DetailRouteActivity extends AppCompatActivity {

    EditText fromEditText, toEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_route);

        fromEditText = findViewById(R.id.fromEditText);
        toEditText = findViewById(R.id.toEditText);
    }

    public void findRoutePressed(View view) {
        String to = toEditText.getText().toString().trim();
        if (to.isEmpty()) {
            Toast.makeText(DetailRouteActivity.this, "Please enter a destination", Toast.LENGTH_SHORT).show();
            return;
        }
        String from = fromEditText.getText().toString().trim();
        // URLEncoder turns spaces into '+' and other characters into percent escapes, so "Zürich
        // HB" becomes Z%C3%BCrich+HB, as the test expects. An empty From gives an empty saddr.
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + URLEncoder.encode(from) + "&daddr=" + URLEncoder.encode(to));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }
}
