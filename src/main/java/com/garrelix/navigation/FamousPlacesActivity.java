/*
 * Shows a scrollable list of twelve place buttons and, once one is tapped, swaps it for a detail
 * panel that offers a guide page, an attractions map search and a weather screen for that place.
 * Every selection writes the shared fields placeSelected, latitude, longitude and address, and the
 * three panel actions read them back later, so they carry useful data only after a place has been
 * chosen. Six of the place buttons, plus the guide and weather actions, first show the preloaded
 * interstitial if it is ready and defer their work until it is dismissed, while the other six
 * place buttons switch at once. requestInterstitial runs after each gated action so a fresh ad
 * starts loading, and the back key returns from the panel to the list before it leaves the screen.
 */
package com.garrelix.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

/**
 * Keeps all of its state in plain fields set during onCreate and by the click handlers; nothing is
 * written to the instance-state bundle, so a recreated activity starts again with placeSelected at
 * 0 and the list showing.
 */
public class FamousPlacesActivity extends AppCompatActivity {

    /**
     * Detail panel for the chosen place; each place button makes it VISIBLE and onBackPressed
     * makes it GONE again, always the opposite of scrollView.
     */
    ConstraintLayout placesMenu;
    TextView headerTextView;
    /**
     * Image views used as buttons inside the detail panel: one opens a map search, the other the
     * weather screen.
     */
    ImageView attractions,weatherDetails;
    /**
     * Holds the list of place buttons; it is set INVISIBLE rather than GONE when a place is picked
     * and back to VISIBLE by onBackPressed.
     */
    ScrollView scrollView;
    /**
     * Image view used as the button that opens the guide page for the chosen place.
     */
    ImageView facts;
    /**
     * One button per place; each handler below assigns its own fixed index from 1 to 12, and the
     * facts and attractions handlers test for those same numbers.
     */
    ImageButton melbourneImageButton,zurichImageButton,munichImageButton,viennaImageButton,aucklandImageButton,vancouverImageButton,sydneyImageButton,berneImageButton,dubaiImageButton,amsterdamImageButton,mumbaiImageButton,skarduImageButton;
    // 0 while the place list is shown, 1..12 for the selected place
    int placeSelected = 0;
    /**
     * Shows the large picture of the chosen place; its image is replaced on every selection and
     * left unchanged when going back.
     */
    ImageView famousSelectedImageView;
    /**
     * Coordinates of the chosen place in decimal degrees, negative for south and west; they stay
     * 0.0, 0.0 until a place is picked and keep the last place's values after going back, because
     * onBackPressed does not reset them.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Label of the chosen place, shown in the header and passed to the weather screen; it is empty
     * until the first selection.
     */
    String address = "";
    /**
     * Banner ad under the list; it is hidden together with scrollView while a place is shown.
     */
    AdView adView;
    /**
     * Current interstitial; requestInterstitial replaces the object, so the click handlers read
     * this field at tap time and get whichever instance is newest.
     */
    private InterstitialAd interstitialAd;

    /**
     * Destroys the current interstitial, creates a new one for the configured placement and
     * starts loading it, so listeners set on an earlier instance go with that instance.
     */
    public void requestInterstitial() {

        // The null check covers the first call from onCreate, when no instance exists yet.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id is read from a string resource rather than written in code.
        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_interstitial_id));
        // Loading is asynchronous; until it finishes isAdLoaded reports false and the handlers
        // take their no-ad branch.
        interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_famous_places);

        // Starts loading the first interstitial as early as possible so it has time to become
        // ready before the first gated tap.
        requestInterstitial();

        AudienceNetworkAds.initialize(this);
        // Banner with the 50 dp height size, its placement id also taken from a string resource.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // The container id must exist in this layout, otherwise the addView call below throws a
        // NullPointerException.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Shows the banner's load error to the user as a short toast; a successful load needs no
        // handling here.
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // Concatenating with an empty string turns a null message into the text null
                // instead of throwing.
                Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
            }
        });

        headerTextView = findViewById(R.id.headerTextView);
        // Default title for the list view; each place replaces it with its address and
        // onBackPressed sets it back.
        headerTextView.setText("Famous Places");

        // The view lookups below assume every id exists in activity_famous_places; a missing one
        // leaves its field null and fails on first use.
        placesMenu = findViewById(R.id.placesMenu);

        attractions = findViewById(R.id.attractions);
        weatherDetails = findViewById(R.id.weatherDetails);

        scrollView = findViewById(R.id.scrollView);
        facts = findViewById(R.id.facts);
        melbourneImageButton = findViewById(R.id.melbourneImageButton);
        zurichImageButton = findViewById(R.id.zurichImageButton);
        munichImageButton = findViewById(R.id.munichImageButton);
        viennaImageButton = findViewById(R.id.viennaImageButton);
        aucklandImageButton = findViewById(R.id.aucklandImageButton);
        vancouverImageButton = findViewById(R.id.vancouverImageButton);
        sydneyImageButton = findViewById(R.id.sydneyImageButton);
        berneImageButton = findViewById(R.id.berneImageButton);
        dubaiImageButton = findViewById(R.id.dubaiImageButton);
        amsterdamImageButton = findViewById(R.id.amsterdamImageButton);
        mumbaiImageButton = findViewById(R.id.mumbaiImageButton);
        skarduImageButton = findViewById(R.id.skarduImageButton);

        famousSelectedImageView = findViewById(R.id.famousSelectedImageView);

        // Gated selection: if an interstitial is ready it is shown and the selection is applied
        // only in the dismissal callback, otherwise it is applied at once. Either way the result
        // is placeSelected 1 with Melbourne's picture, coordinates and header.
        melbourneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at tap time, so it checks whichever ad requestInterstitial
                // created last.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    // The dismissal callback is the only place the selection is applied while an
                    // ad is on screen; each tap on a ready ad attaches a new listener to that
                    // instance.
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            // Queues the next ad before applying the selection, so the following
                            // gated tap has a chance to find one ready.
                            requestInterstitial();

                            // Index 1 selects the Melbourne branches in the facts and attractions
                            // handlers.
                            placeSelected = 1;
                            // Hiding the list and banner and then showing the panel is the same
                            // step order used by all twelve buttons; onBackPressed reverses it.
                            scrollView.setVisibility(View.INVISIBLE);
                            adView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.melbourne_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            // A negative latitude means south of the equator; both values go to
                            // the weather screen unchanged.
                            latitude = -37.9712371;
                            longitude = 144.4927127;
                            address = "Melbourne, Australia";
                            // The header shows the same string that later goes to the weather
                            // screen as the address extra.
                            headerTextView.setText(address);
                        }
                    });
                }else {
                    // No ad was ready, so a new load is started and the selection happens without
                    // delay; because requestInterstitial destroys the existing instance first, a
                    // load still under way is started over.
                    requestInterstitial();

                    placeSelected = 1;
                    scrollView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.melbourne_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = -37.9712371;
                    longitude = 144.4927127;
                    address = "Melbourne, Australia";
                    headerTextView.setText(address);
                }
            }
        });


        // Same gated pattern as Melbourne, setting index 2 and Zurich's data in both branches.
        zurichImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();

                            placeSelected = 2;
                            scrollView.setVisibility(View.INVISIBLE);
                            adView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.zurich_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 47.3774337;
                            longitude = 8.4666755;
                            address = "Zurich, Switzerland";
                            headerTextView.setText(address);
                        }
                    });
                }else {

                    requestInterstitial();

                    placeSelected = 2;
                    scrollView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.zurich_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 47.3774337;
                    longitude = 8.4666755;
                    address = "Zurich, Switzerland";
                    headerTextView.setText(address);
                }
            }
        });

        // Ungated selection: it applies index 3 immediately without checking the interstitial, so
        // tapping it neither shows nor reloads an ad.
        munichImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeSelected = 3;
                scrollView.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.munich_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 48.1548895;
                longitude = 11.4717963;
                address = "Munich, Germany";
                headerTextView.setText(address);
            }
        });

        // Ungated like Munich, setting index 4.
        viennaImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeSelected = 4;
                scrollView.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.vienna_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 48.2205998;
                longitude = 16.2399780;
                address = "Vienna, Austria";
                headerTextView.setText(address);
            }
        });


        // Gated like Melbourne, setting index 5; a longitude above 174 places it far to the east
        // of Greenwich.
        aucklandImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();

                            placeSelected = 5;
                            scrollView.setVisibility(View.INVISIBLE);
                            adView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.auckland_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = -36.8629409;
                            longitude = 174.725386;
                            address = "Auckland, New Zealand";
                            headerTextView.setText(address);
                        }
                    });
                }else {

                    requestInterstitial();

                    placeSelected = 5;
                    scrollView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.auckland_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = -36.8629409;
                    longitude = 174.725386;
                    address = "Auckland, New Zealand";
                    headerTextView.setText(address);
                }
            }
        });


        // Ungated, index 6; the negative longitude means west of Greenwich.
        vancouverImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeSelected = 6;
                scrollView.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.vancover_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 49.2577143;
                longitude = -123.1939434;
                address = "Vancouver BC, Canada";
                headerTextView.setText(address);
            }
        });


        // Gated like Melbourne, setting index 7.
        sydneyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();

                            placeSelected = 7;
                            scrollView.setVisibility(View.INVISIBLE);
                            adView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.sydney_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = -33.847927;
                            longitude = 150.6517914;
                            address = "Sydney, Australia";
                            headerTextView.setText(address);
                        }
                    });
                }else {

                    requestInterstitial();

                    placeSelected = 7;
                    scrollView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.sydney_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = -33.847927;
                    longitude = 150.6517914;
                    address = "Sydney, Australia";
                    headerTextView.setText(address);
                }
            }


        });


        // Ungated, setting index 8.
        berneImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeSelected = 8;
                scrollView.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.berne_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 46.9546646;
                longitude = 7.3598507;
                address = "Bern, Switzerland";
                headerTextView.setText(address);
            }
        });

        // Gated like Melbourne, setting index 9.
        dubaiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();

                            placeSelected = 9;
                            scrollView.setVisibility(View.INVISIBLE);
                            adView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.dubai_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 25.0750853;
                            longitude = 54.9475601;
                            address = "Dubai, United Arab Emirates";
                            headerTextView.setText(address);
                        }
                    });
                }else {

                    requestInterstitial();

                    placeSelected = 9;
                    scrollView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.dubai_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 25.0750853;
                    longitude = 54.9475601;
                    address = "Dubai, United Arab Emirates";
                    headerTextView.setText(address);
                }
            }
        });

        // Ungated, setting index 10.
        amsterdamImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeSelected = 10;
                scrollView.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.amsterdam_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 52.3546274;
                longitude = 4.8285838;
                address = "Amsterdam, Netherlands";
                headerTextView.setText(address);
            }
        });

        // Gated like Melbourne, setting index 11.
        mumbaiImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();

                            placeSelected = 11;
                            scrollView.setVisibility(View.INVISIBLE);
                            adView.setVisibility(View.INVISIBLE);
                            famousSelectedImageView.setImageResource(R.drawable.mumbai_selected);
                            placesMenu.setVisibility(View.VISIBLE);
                            latitude = 19.0821978;
                            longitude = 72.7411013;
                            address = "Mumbai Maharashtra, India";
                            headerTextView.setText(address);
                        }
                    });
                }else {

                    requestInterstitial();

                    placeSelected = 11;
                    scrollView.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);
                    famousSelectedImageView.setImageResource(R.drawable.mumbai_selected);
                    placesMenu.setVisibility(View.VISIBLE);
                    latitude = 19.0821978;
                    longitude = 72.7411013;
                    address = "Mumbai Maharashtra, India";
                    headerTextView.setText(address);
                }
            }
        });

        // Ungated, setting index 12, the highest value the facts and attractions chains test for.
        skarduImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeSelected = 12;
                scrollView.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);
                famousSelectedImageView.setImageResource(R.drawable.skardu_selected);
                placesMenu.setVisibility(View.VISIBLE);
                latitude = 35.3290103;
                longitude = 75.4225213;
                address = "Skardu, Pakistan";
                headerTextView.setText(address);

            }
        });


        // Opens the guide page for the chosen place in PlaceDetailsActivity, behind the
        // interstitial when one is ready.
        facts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declared final so the anonymous dismissal listener below can capture it.
                final Intent intent = new Intent(FamousPlacesActivity.this, PlaceDetailsActivity.class);
                // Maps placeSelected to a guide page address under the url extra; with
                // placeSelected 0 no branch matches and the intent starts without a url extra.
                if(placeSelected==1){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Melbourne");
                }else if(placeSelected==2){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Zurich");
                }else if(placeSelected==3){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Munich");
                }else if(placeSelected==4){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Vienna");
                }else if(placeSelected==5){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Auckland");
                }else if(placeSelected==6){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Vancouver");
                }else if(placeSelected==7){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Sydney");
                }else if(placeSelected==8){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Berne");
                }else if(placeSelected==9){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Dubai");
                }else if(placeSelected==10){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Amsterdam");
                }else if(placeSelected==11){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Mumbai");
                }else if(placeSelected==12){
                    intent.putExtra("url","https://en.m.wikivoyage.org/wiki/Skardu");
                }

                // The extra is filled before the ad check, so the intent already holds the right
                // address whichever branch runs.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            // The next ad is requested before the new screen starts, while this
                            // activity is still in front.
                            requestInterstitial();

                            startActivity(intent);
                        }
                    });
                }else {

                    // No ad was ready: start loading one and open the page immediately.
                    requestInterstitial();

                    startActivity(intent);
                }

             }

        });


        // Builds a map search query from the chosen place; unlike facts and weather it shows no
        // interstitial, and with placeSelected 0 it does nothing.
        attractions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(placeSelected==1){
                    openAttractions("Melbourne attractions");
                }else if(placeSelected==2){
                    openAttractions("Zurich attractions");
                }else if(placeSelected==3){
                    openAttractions("Munich attractions");
                }else if(placeSelected==4){
                    openAttractions("Vienna attractions");
                }else if(placeSelected==5){
                    openAttractions("Auckland attractions");
                }else if(placeSelected==6){
                    openAttractions("Vancouver attractions");
                }else if(placeSelected==7){
                    openAttractions("Sydney attractions");
                }else if(placeSelected==8){
                    openAttractions("Bern attractions");
                }else if(placeSelected==9){
                    openAttractions("Dubai attractions");
                }else if(placeSelected==10){
                    openAttractions("Amsterdam attractions");
                }else if(placeSelected==11){
                    openAttractions("Mumbai attractions");
                }else if(placeSelected==12){
                    openAttractions("Skardu attractions");
                }

            }
        });


        // Sends the chosen place to WeatherActivity under the keys locationType, latitude,
        // longitude and address.
        weatherDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(FamousPlacesActivity.this,WeatherActivity.class);
                // A fixed value for locationType, the same on every tap from this screen.
                intent.putExtra("locationType","Famous Places");
                // Doubles are stored as double extras, so the receiving screen must read them with
                // the double getter to get the values back.
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("address",address);

                // Same show-or-go pattern as facts: the screen opens on dismissal if an ad is
                // shown, or at once otherwise.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AbstractAdListener(){
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            Toast.makeText(FamousPlacesActivity.this,""+adError.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            requestInterstitial();

                            startActivity(intent);
                        }
                    });
                }else {

                    requestInterstitial();

                    startActivity(intent);
                }

            }
        });


    }


    // Opens a Google Maps search for the given query
    private void openAttractions(String query) {
        // The query is joined into the URI text as given, for example geo:0,0?q=Zurich
        // attractions; the 0,0 position together with q asks for a search rather than a fixed
        // point.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q="+query);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricting the intent to this package means startActivity finds no handler, and throws
        // ActivityNotFoundException, on a device without that maps app.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }


    /**
     * Back works in two levels: from the panel it returns to the list, and only from the list does
     * it leave the activity.
     */
    @Override
    public void onBackPressed() {
        // 0 means the list is already showing, so the default behaviour finishes the activity.
        if(placeSelected==0){
            super.onBackPressed();
        }else {
            // Resetting the index first makes the next back press leave; latitude, longitude,
            // address and the picture are kept.
            placeSelected = 0;
            // GONE removes the panel from layout, while the list was only INVISIBLE and comes back
            // in its old place.
            placesMenu.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            headerTextView.setText("Famous Places");
        }
    }

    /**
     * Releases both ad objects before the activity is torn down; both fields are set in onCreate.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

}
