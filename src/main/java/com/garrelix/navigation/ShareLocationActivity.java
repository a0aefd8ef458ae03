/*
 * Shows where the user is and lets them act on it. When the GPS provider is enabled, onCreate asks
 * MyLocation for a fix, stores its coordinates, reverse-geocodes it to show a street address, and
 * then chains two Wikipedia API requests. RequestRedirect resolves the locality to a canonical
 * page title and rewrites wikipediaURL; only then does it start RequestCityDetail, which reads
 * that field and fills in the description and image. The shared latitude and longitude fields gate
 * the weather, save and share buttons. The nearby button opens Google Maps, with an interstitial
 * ad shown first when one is loaded.
 */
package com.garrelix.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ShareLocationActivity extends AppCompatActivity {
    ImageView locationImageView;
    ProgressBar progressBar;
    TextView streetAddressTextView,
            cityDescriptionTextView;
    /**
     * This default names a fixed title and leaves the '|' separators unencoded. RequestRedirect
     * overwrites the field with the resolved title before it starts RequestCityDetail, which is
     * the only reader of the field.
     */
    String wikipediaURL = "https://en.wikipedia.org/w/api.php?action=query&prop=extlinks|extracts|pageimages&format=json&exintro=&explaintext=&exsectionformat=plain&titles=Islamabad%20International%20Airport";
    /**
     * onCreate's location callback overwrites this before starting RequestRedirect, the only
     * reader, so the default title is used only if that assignment is never reached.
     */
    String redirectURL = "https://en.wikipedia.org/w/api.php?action=query&titles=London_Heathrow_Airport&redirects&format=json";
    boolean loaded=false;
    InterstitialAd interstitialAd;
    /**
     * 0.0 means "no fix yet". Only the location callback in onCreate assigns these, and the
     * weather, save and share handlers require both to be non-zero. A real fix with either
     * coordinate exactly 0.0 is therefore treated like no fix.
     */
    double latitude=0.0,longitude=0.0;
    private AdView adView;

    /**
     * Each call destroys the held ad, replaces it with a fresh one and starts loading it; any
     * listener set on the previous instance goes with that instance.
     */
    public void requestInterstitial() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id comes from a string resource. nearbyPressed checks isAdLoaded before
        // showing, so an ad still loading is skipped and Maps opens directly.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id));
        interstitialAd.loadAd( );

    }
    /**
     * Opens the weather screen with locationType "Original" only after onCreate has stored a fix;
     * otherwise it shows the location settings dialog. The coordinates themselves are not put in
     * the intent.
     */
    public void weatherPressed(View view){
        if(latitude!=0.0&&longitude!=0.0) {
            Intent i=new Intent(getApplicationContext(), WeatherActivity.class);
            i.putExtra("locationType","Original");
            startActivity(i);
        }
        else{
            showAlertDialog();

        }
    }
    public void nearbyPressed(View view){
        // A geo URI with 0,0 and a query asks the Maps app to search for "Nearby Places" itself.
        // setPackage limits the intent to the Google Maps app, so startActivity throws
        // ActivityNotFoundException where it is not installed.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=Nearby Places");
        final Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        intent.setPackage("com.google.android.apps.maps");

            // With a loaded ad, Maps opens only after the ad is dismissed. Without one, Maps opens
            // at once and a new ad is requested for the next press.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AbstractAdListener(){
                    @Override
                    public void onError(Ad ad, AdError e) {
                        // On an ad error only a toast appears, and the Maps intent is not started
                        // from this path.
                        super.onError(ad, e);
                        Toast.makeText(ShareLocationActivity.this,e.getErrorMessage()+"",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The final intent built above is captured here, so dismissal opens the
                        // same nearby search the press asked for.
                        super.onInterstitialDismissed(ad);
                        requestInterstitial();
                        requestInterstitial();
                        startActivity(intent);
                    }
                });
            } else {
                requestInterstitial();
                startActivity(intent);
            }
    }

    /**
     * Needs a stored fix. It then asks MyLocation for a location when the GPS provider is on and
     * opens a Google Maps web URL centred there. With the provider off nothing happens, and any
     * exception is swallowed.
     */
    public void savePressed(View view){
        try {
            if(latitude!=0.0&&longitude!=0.0) {
                LocationManager locationManager = (LocationManager) ShareLocationActivity.this.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
                        @Override
                        public void gotLocation(Location location) {
                            //Got the location!

                            if (location != null) {

                                String uri = "https://www.google.com/maps/@" + location.getLatitude() + "," + location.getLongitude() + ",14z/data=!4m2!10m1!1e2";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                startActivity(intent);

                            }

                        }

                    };

                    MyLocation myLocation = new MyLocation();
                    myLocation.getLocation(getApplicationContext(), locationResult);
                }
            }
            else{
                showAlertDialog();

            }
        }
        catch (Exception e){

        }
    }
    /**
     * Uses the same gating as savePressed, but sends the position as plain text through a chooser
     * so the user picks the receiving app.
     */
    public void sharePressed(View view){
        try {
            if (latitude != 0.0 && longitude != 0.0) {
                LocationManager locationManager = (LocationManager) ShareLocationActivity.this.getSystemService(Context.LOCATION_SERVICE);

                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
                        @Override
                        public void gotLocation(Location location) {
                            //Got the location!

                            if (location != null) {

                                String uri = "http://maps.google.com/maps?saddr=" + location.getLatitude() + "," + location.getLongitude();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, uri);
                                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            }

                        }

                    };

                    MyLocation myLocation = new MyLocation();
                    myLocation.getLocation(getApplicationContext(), locationResult);
                }
            }
            else {
                showAlertDialog();

            }
        }
        catch (Exception e){

        }
    }
    /**
     * Binds the views before requesting a location, because the callback and both tasks write into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);

        locationImageView=findViewById(R.id.locationImageView);
        progressBar=findViewById(R.id.progressBar);
        streetAddressTextView=findViewById(R.id.streetAddressTextView);
        cityDescriptionTextView=findViewById(R.id.cityDescriptionTextView);

        try {
            final LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // Only the GPS provider is checked. If it is off, no request is made, the progress bar
            // keeps spinning and the coordinates stay 0.0, so the buttons show the settings
            // dialog.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
                    @Override
                    public void gotLocation(Location location) {
                        //Got the location!

                        if (location != null) {
                            try {
                                // Stored before geocoding, so the buttons work even when the
                                // address lookup below fails.
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Geocoder geocoder = new Geocoder(getApplicationContext());
                                // Geocoding may return an empty list or fail without network;
                                // either throws here, and the catch below stops the progress bar
                                // and shows an error.
                                List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                streetAddressTextView.setText(list.get(0).getAddressLine(0));

                                // The base can be overridden by the wikipedia.api system property.
                                // For example, locality "New York" gives
                                // ...?action=query&titles=New+York&redirects&format=json. A null
                                // locality becomes the text "null" through String.valueOf.
                                redirectURL = System.getProperty("wikipedia.api", "https://en.wikipedia.org/w/api.php") + "?action=query&titles="+URLEncoder.encode(String.valueOf(list.get(0).getLocality())) +"&redirects&format=json";
                                // RequestRedirect reads redirectURL on its background thread, so
                                // the field must be assigned before execute, as it is here.
                                new RequestRedirect().execute();
                            }
                            catch (Exception e){
                                Toast.makeText(ShareLocationActivity.this,"Error. Please try Again!!!",Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }

                        }

                    }

                };

                MyLocation myLocation = new MyLocation();
                myLocation.getLocation(getApplicationContext(), locationResult);
            }
        }

        catch (Exception e){
            loaded=false;

        }


    }
    /**
     * The dialog cannot be cancelled by back or an outside touch. The user must pick Settings,
     * which opens the system location settings, or Cancel.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to activate location service to use this app. Please turn on network or GPS mode in location settings")
                .setTitle("Turn On Location")
                .setCancelable(false)
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        }
                )
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                );
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * GETs wikipediaURL off the UI thread and returns the response body, or null on an
     * IOException. onPostExecute, on the UI thread, shows the page extract and image and stops the
     * progress bar.
     */
    class RequestCityDetail extends AsyncTask<Void,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... aVoid) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(wikipediaURL);
            String response = null;
            Log.e("url",wikipediaURL);
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Placed after the try, so the connections are released whether the request succeeded
            // or threw.
            httpClient.getConnectionManager().shutdown();
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response from a network failure stops the progress bar and shows an error.
            if(s!=null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Pages are keyed by page id, for example
                    // {"query":{"pages":{"12345":{"title":...,"extract":...}}}}, so the id is read
                    // from the keys rather than known in advance.
                    Iterator<String> keys = jsonObject.getJSONObject("query").getJSONObject("pages").keys();

                    // Every page is visited, so if several come back the last page's extract and
                    // image remain on screen.
                    while (keys.hasNext()) {
                        String pageId = keys.next();

                        // getString throws when a page has no extract, which jumps to the catch,
                        // shows the error toast and hides the progress bar.
                        cityDescriptionTextView.setText(jsonObject.getJSONObject("query").getJSONObject("pages").getJSONObject(pageId).getString("extract"));
                        // Ask for a larger version of the thumbnail, when the page has one
                        if (jsonObject.getJSONObject("query").getJSONObject("pages").getJSONObject(pageId).has("thumbnail")) {
                            // For example, ".../50px-City.jpg" becomes ".../500px-City.jpg". Glide
                            // loads it into the image view with the application context.
                            Glide.with(ShareLocationActivity.this.getApplicationContext()).load(jsonObject.getJSONObject("query").getJSONObject("pages").getJSONObject(pageId).getJSONObject("thumbnail").getString("source").replace("50px","500px")).into(locationImageView);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e("jsonException", "" + e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareLocationActivity.this,"Error. Please try Again!!!",Toast.LENGTH_SHORT).show();
                        }
                    });
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(ShareLocationActivity.this,"Error. Please try Again!!!",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Resolves the geocoded locality through the API's redirects option. It then rebuilds
     * wikipediaURL from the resulting page title and starts RequestCityDetail.
     */
    class RequestRedirect extends AsyncTask<Void,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... aVoid) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(redirectURL);
            String response = null;
            Log.e("url",redirectURL);
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpClient.getConnectionManager().shutdown();
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s!=null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator<String> keys = jsonObject.getJSONObject("query").getJSONObject("pages").keys();

                    // Only the first page is used, and with redirects its title is the target
                    // page's title.
                    if (keys.hasNext()) {
                        String pageId = keys.next();

                        // '|' is encoded to %7C and spaces in the title become underscores. For
                        // example, "New York City" yields titles=New_York_City.
                        wikipediaURL = System.getProperty("wikipedia.api", "https://en.wikipedia.org/w/api.php") + "?action=query&prop=extlinks" + URLEncoder.encode("|") + "extracts" + URLEncoder.encode("|") + "pageimages&format=json&exintro=&explaintext=&exsectionformat=plain&titles=" + jsonObject.getJSONObject("query").getJSONObject("pages").getJSONObject(pageId).getString("title").replace(" ","_");
                    }
                    // Started even when pages is empty; wikipediaURL then keeps its earlier value.
                    new RequestCityDetail().execute();
                } catch (Exception e) {
                    // A JSON failure here skips the detail request, so the description is never
                    // filled.
                    Log.e("jsonException", "" + e);

                }
            } else {
                Toast.makeText(ShareLocationActivity.this,"Error. Please try Again!!!",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * adView is never assigned in this class, so its destroy call is only reached if it gets set
     * elsewhere; the interstitial exists once nearbyPressed has requested one.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
