/*
 * Shows a map where the user sets a source and a destination, switches the map type and hands
 * routes off to an external directions or navigation view. onCreate loads the first interstitial
 * ad, asks for the map asynchronously and wires four map-type buttons; the map itself arrives
 * later in onMapReady, which stores mMap and installs the location listeners. Source coordinates
 * (latitude, longitude) and destination coordinates are shared state, written by location
 * callbacks, swapLocationPressed and onActivityResult and read when a directions URI is built.
 * Until onMapReady runs, mMap is null, so a map-type tap before then ends in the catch block's
 * toast.
 */
package com.garrelix.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.widget.Autocomplete;

public class RouteFinderActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapClickListener {

    /**
     * Null until onMapReady assigns it; every listener that touches the map depends on that
     * callback having run first.
     */
    private GoogleMap mMap;
    /**
     * Auto-managed by this activity with this class as its failure listener; onStop stops the
     * auto-management and disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    SupportMapFragment mapFragment;
    /**
     * Shares the value 1 with LOCATION_PERMISSION_REQUEST_CODE without clashing, because
     * permission results and activity results arrive through separate callbacks.
     */
    private static final int PLACE_PICKER_REQUEST = 1;

    /**
     * Marker for the device's position; once it exists, location updates move only the marker and
     * no longer move the camera or the source.
     */
    Marker lastMarker;

    /**
     * Source coordinates, 0 until a location fix or a picked place sets them; swapLocationPressed
     * exchanges them with the destination pair.
     */
    double latitude = 0, longitude = 0;


    TextView sourceTextView, destinationTextView;

    ImageView swapImageView;

    ImageView normalImageView, satelliteImageView, hybridImageView, terrainImageView;

    String to;

    /**
     * Flipped on each accepted swap; it decides which swap icon is shown.
     */
    boolean locationSwapped = false;


    /**
     * Destination coordinates, 0 until a picked place sets them; a directions URI built before
     * that uses 0,0 as the destination.
     */
    double destinationLatitude = 0, destinationLongitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_finder);

        // Must run before the click handlers can fire, because the hybrid and terrain handlers
        // call interstitialAd.isAdLoaded() without a null check.
        requestInterstitial();

        sourceTextView = findViewById(R.id.sourceTextView);
        destinationTextView = findViewById(R.id.destinationTextView);


        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later to onMapReady; nothing here may use mMap yet.
        mapFragment.getMapAsync(this);
        // Client id 1 with this activity as the failure listener; onConnectionFailed has an empty
        // body, so connection failures are not reported.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .enableAutoManage(this, 1, this)
                .addApi(Places.GEO_DATA_API)
                .build();

        normalImageView = findViewById(R.id.normalImageView);
        satelliteImageView = findViewById(R.id.satelliteImageView);
        hybridImageView = findViewById(R.id.hybridImageView);
        terrainImageView = findViewById(R.id.terrainImageView);

        // Each map-type handler gives its own button the selector drawable and resets the other
        // three to their plain drawables, so exactly one button looks selected.
        normalImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    normalImageView.setImageResource(R.drawable.normal_selector);
                    satelliteImageView.setImageResource(R.drawable.satellite);
                    hybridImageView.setImageResource(R.drawable.hybrid);
                    terrainImageView.setImageResource(R.drawable.terrain);
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    Toast.makeText(getApplicationContext(), "Normal View", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(RouteFinderActivity.this, "Unable to change map View. Please try Again!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        satelliteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    normalImageView.setImageResource(R.drawable.normal);
                    satelliteImageView.setImageResource(R.drawable.satellite_selector);
                    hybridImageView.setImageResource(R.drawable.hybrid);
                    terrainImageView.setImageResource(R.drawable.terrain);
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    Toast.makeText(getApplicationContext(), "Satellite View", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(RouteFinderActivity.this, "Unable to change map View. Please try Again!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        hybridImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an ad ready, the map type changes only after the ad is dismissed; the
                // listener is attached right after show(), and an ad error only shows its message,
                // leaving the map type unchanged.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(RouteFinderActivity.this, "" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            // Replaces the dismissed ad with a fresh load so a later tap can show
                            // another ad.
                            requestInterstitial();
                            requestInterstitial();
                            try {
                                normalImageView.setImageResource(R.drawable.normal);
                                satelliteImageView.setImageResource(R.drawable.satellite);
                                hybridImageView.setImageResource(R.drawable.hybrid_selector);
                                terrainImageView.setImageResource(R.drawable.terrain);
                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                Toast.makeText(getApplicationContext(), "Hybrid View", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(RouteFinderActivity.this, "Unable to change map View. Please try Again!!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    // No ad was ready, so a new load starts and the map type changes at once.
                    requestInterstitial();
                    try {
                        normalImageView.setImageResource(R.drawable.normal);
                        satelliteImageView.setImageResource(R.drawable.satellite);
                        hybridImageView.setImageResource(R.drawable.hybrid_selector);
                        terrainImageView.setImageResource(R.drawable.terrain);
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        Toast.makeText(getApplicationContext(), "Hybrid View", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(RouteFinderActivity.this, "Unable to change map View. Please try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        terrainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the hybrid handler: a loaded ad delays the change to terrain until
                // it is dismissed.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(RouteFinderActivity.this, "" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();
                            requestInterstitial();
                            try {
                                normalImageView.setImageResource(R.drawable.normal);
                                satelliteImageView.setImageResource(R.drawable.satellite);
                                hybridImageView.setImageResource(R.drawable.hybrid);
                                terrainImageView.setImageResource(R.drawable.terrain_selector);
                                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                Toast.makeText(getApplicationContext(), "Terrain View", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(RouteFinderActivity.this, "Unable to change map View. Please try Again!!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    requestInterstitial();
                    try {
                        normalImageView.setImageResource(R.drawable.normal);
                        satelliteImageView.setImageResource(R.drawable.satellite);
                        hybridImageView.setImageResource(R.drawable.hybrid);
                        terrainImageView.setImageResource(R.drawable.terrain_selector);
                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        Toast.makeText(getApplicationContext(), "Terrain View", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(RouteFinderActivity.this, "Unable to change map View. Please try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Replaced by every requestInterstitial call and destroyed in onDestroy.
     */
    InterstitialAd interstitialAd;

    /**
     * Destroys the current ad, replaces it with a new instance and starts loading it, so calling
     * it twice in a row leaves only the second ad.
     */
    public void requestInterstitial() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id));
        interstitialAd.loadAd();

    }

    public void sourceTextViewPressed(View view) {
        // Opens DetailRouteActivity with no extras, so none of this screen's coordinates are
        // passed along.
        Intent intent = new Intent(getApplicationContext(), DetailRouteActivity.class);
        startActivity(intent);
    }

    public void destinationTextViewPressed(View view) {
        // Either value of locationSwapped opens DetailRouteActivity with no extras.
        if (locationSwapped) {
            Intent intent = new Intent(getApplicationContext(), DetailRouteActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), DetailRouteActivity.class);
            startActivity(intent);
        }
    }

    public void swapLocationPressed(View view) {

        // A tap while the text views are still moving is ignored, so the stored source and
        // destination always match where their text views end up.
        if (isAnimating)
            return;
        else
            isAnimating = true;

        // Swaps the source and destination pairs through temp, so the stored coordinates follow
        // the text views as they change places.
        double temp = latitude;

        latitude = destinationLatitude;
        destinationLatitude = temp;

        temp = longitude;
        longitude = destinationLongitude;
        destinationLongitude = temp;

        // The icon tracks locationSwapped: bari_swap after an odd number of swaps, bari after an
        // even number.
        swapImageView = findViewById(R.id.swapImageView);
        if (locationSwapped) {
            locationSwapped = false;
            swapImageView.setImageResource(R.drawable.bari);
        } else {
            locationSwapped = true;
            swapImageView.setImageResource(R.drawable.bari_swap);
        }

        TextView text1 = findViewById(R.id.sourceTextView);
        TextView text2 = findViewById(R.id.destinationTextView);

        // Positions are taken relative to the root view, so the offsets stay correct even if the
        // two text views sit in different parents.
        float xText1 = getRelativeX(text1);
        float yText1 = getRelativeY(text1);
        float xText2 = getRelativeX(text2);
        float yText2 = getRelativeY(text2);


        // Example: text1 at y=100 and text2 at y=220 give moveY=120, so text1 slides down 120 and
        // text2 slides up 120, ending in each other's place.
        float moveX = xText2 - xText1;
        float moveY = yText2 - yText1;

        // move each text view onto the other's position
        text1.animate().xBy(moveX).yBy(moveY);
        text2.animate().xBy(-moveX).yBy(-moveY);

        // The duration read from text1's animator is assumed to match text2's, since both
        // animations were started the same way.
        long animationTimes = text1.animate().getDuration();// get the duration of the animation of text 1

        // Count and interval are the same, so onFinish fires once; with a 300 ms duration the
        // timer ends at 310 ms, just after both animations finish.
        new CountDownTimer(animationTimes + 10, animationTimes + 10) {
            // Start and interval as same as animation time to do animation only one time.
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                isAnimating = false;
            }
        }.start();
    }

    /**
     * Set by swapLocationPressed and cleared by its timer; while true, further swap taps are
     * dropped.
     */
    boolean isAnimating = false;

    /**
     * Adds getX of the view and of each ancestor until it reaches one whose parent is the root
     * view. Example: a view at x=20 inside a parent at x=30 that sits directly under the root
     * returns 50. Every ancestor below the root must be a View for the cast to hold.
     */
    private float getRelativeX(View v) {
        if (v.getParent() == v.getRootView())// to check whether this item is the top of the tree
            return v.getX();    // x relative to his parent.
        else
            return v.getX() + getRelativeX((View) v.getParent());
    }


    /**
     * Same climb as getRelativeX but summing getY, so both methods give coordinates in the same
     * frame.
     */
    private float getRelativeY(View v) {
        if (v.getParent() == v.getRootView()) // to check whether this item is the top of the tree
            return v.getY(); // y relative to his parent.
        else
            return v.getY() + getRelativeY((View) v.getParent());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only a connected client is detached; auto-management is stopped before disconnecting.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy so it does not outlive the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {

        this.mMap = map;

        // Copies the current location into the source; if getMyLocation fails, the exception is
        // only printed. Returning false lets the map still run its own default handling of the
        // button.
        this.mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                try {

                    latitude = mMap.getMyLocation().getLatitude();
                    longitude = mMap.getMyLocation().getLongitude();
                    sourceTextView.setText("your location");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Map taps reach onMapClick, whose body is empty.
        mMap.setOnMapClickListener(this);

        // Runs after mMap is assigned, so when permission is already granted the my-location layer
        // is turned on here.
        enableMyLocation();

        this.mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                // Only the first fix, while no marker exists yet, sets the source and moves the
                // camera.
                if (mMap != null && lastMarker == null) {

                    LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());

                    latitude = loc.latitude;
                    longitude = loc.longitude;

                    sourceTextView.setText("your location");


                    // Each later camera call supersedes the animation before it, so the view ends
                    // at the last one: zoom 18, bearing 110, tilt 70 centred on the fix.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 18));   // Zoom in on user location
                    mMap.animateCamera(CameraUpdateFactory.zoomIn());           // Zoom in
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(18), 2000, null);
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(loc)
                            .zoom(18)
                            .bearing(110.0f)
                            .tilt(70.0f)
                            .build();
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

                // Removing the previous marker first keeps a single position marker on the map.
                if (lastMarker != null)
                    lastMarker.remove();
                lastMarker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getLatitude(), location.getLongitude())).title("It's Me!").icon(BitmapDescriptorFactory.fromResource(R.drawable.marks)));
            }
        });

        // Matches the normal_selector drawable, which marks the normal button as the starting
        // selection.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the fine-location request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * If permission is missing, this only asks for it, and onRequestPermissionsResult calls this
     * again once it is granted; the my-location layer is turned on when permission is granted and
     * the map is ready.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);

        } else if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant in the first result re-runs enableMyLocation; a denial leaves the
        // my-location layer off with no message.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enableMyLocation();
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onMapClick(LatLng point) {
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs RESULT_OK and its own request code; any other combination, such as a
        // cancelled picker, goes to super.onActivityResult.
        if (requestCode == PLACE_PICKER_REQUEST
                && resultCode == Activity.RESULT_OK) {

            // Code 1 reads the picked place and then relaunches the picker with bounds collapsed
            // to that single point; either Play Services exception is only printed.
            final Place place = PlacePicker.getPlace(getApplicationContext(), data);


            PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();

            try {
                intentBuilder.setLatLngBounds(new LatLngBounds(place.getLatLng(), place.getLatLng()));
                startActivityForResult(intentBuilder.build(this), PLACE_PICKER_REQUEST);
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {

            // Code 2 sets the source from an Autocomplete result and labels the source view,
            // without starting directions.
            com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;

            sourceTextView.setText(place.getName());

        } else if (requestCode == 3
                && resultCode == Activity.RESULT_OK) {

            // Code 3 sets the source, then opens directions from it to the stored destination.
            com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;

            sourceTextView.setText(place.getName());

            // The URI carries the source as saddr and the destination as daddr, each written as
            // latitude,longitude.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + destinationLatitude + "," + destinationLongitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {

            // Code 4 sets the destination coordinates and writes the place name into
            // sourceTextView.
            com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

            destinationLatitude = place.getLatLng().latitude;
            destinationLongitude = place.getLatLng().longitude;

            sourceTextView.setText(place.getName());

        } else if (requestCode == 5
                && resultCode == Activity.RESULT_OK) {

            // Code 5 sets the destination, writes its name into sourceTextView and opens
            // directions.
            com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

            destinationLatitude = place.getLatLng().latitude;
            destinationLongitude = place.getLatLng().longitude;

            sourceTextView.setText(place.getName());

            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + destinationLatitude + "," + destinationLongitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {

            // Code 6 sets the destination, labels destinationTextView and opens directions from
            // the stored source.
            com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

            destinationLatitude = place.getLatLng().latitude;
            destinationLongitude = place.getLatLng().longitude;

            destinationTextView.setText(place.getName());

            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + destinationLatitude + "," + destinationLongitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else if (requestCode == 7
                && resultCode == Activity.RESULT_OK) {

            // Code 7 sets the source coordinates, writes the name into destinationTextView and
            // opens directions.
            com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;

            destinationTextView.setText(place.getName());

            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + destinationLatitude + "," + destinationLongitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else if (requestCode == 13
                && resultCode == Activity.RESULT_OK) {
            // Code 13 starts turn-by-turn navigation straight to the searched place, using none of
            // the stored coordinates.
            Place place = PlaceAutocomplete.getPlace(this, data);
            //returning lat Lng of searched location

            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + place.getLatLng().latitude + "," + place.getLatLng().longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Limiting the intent to one package makes startActivity throw
            // ActivityNotFoundException if that app is not installed.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Calls super.onBackPressed directly, so it behaves like the system back action for this
     * activity.
     */
    public void Back_Press(View view) {
        super.onBackPressed();
    }

}
