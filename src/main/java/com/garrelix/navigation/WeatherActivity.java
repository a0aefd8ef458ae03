/*
 * Shows the current weather and a five-day forecast for either the device's location or
 * coordinates handed in by the launching intent. onCreate binds the views, sets fonts, writes
 * today's date, then reads the locationType extra to pick a source. "Original" asks MyLocation for
 * a fix, or opens a settings dialog if GPS is off; any other value uses the latitude, longitude
 * and address extras. loadWeather then starts two independent requests: OpenWeatherMapHelper fills
 * the headline and background, and WeatherWeekForecast.placeIdTask fills the five day slots and
 * hides the progress bar.
 */
package com.garrelix.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;
import com.kwabenaberko.openweathermaplib.implementation.callbacks.CurrentWeatherCallback;
import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherActivity extends AppCompatActivity {

    /**
     * The headline views are filled by the current-weather callback in loadWeather; the numbered
     * day views are filled by the forecast callback, with slot 1 taking index 0 of the forecast
     * lists.
     */
    ImageView weatherTypeImageView;
    TextView cityTextView,dateTextView, temperatureTextView, weatherTypeTextView, day1TextView, day2TextView, day3TextView, day4TextView, day5TextView;
    TextView tempDay1TextView, tempDay2TextView, tempDay3TextView, tempDay4TextView, tempDay5TextView;
    ImageView day1ImageView, day2ImageView, day3ImageView, day4ImageView, day5ImageView, bgImageView;

    /**
     * Replaced by a new task on every loadWeather call, so it only refers to the latest forecast
     * request.
     */
    WeatherWeekForecast.placeIdTask weekAsyncTask;

    /**
     * Written only by the device-location callback in onCreate; when coordinates come from the
     * intent they stay 0.
     */
    double latitude = 0;
    double longitude = 0;

    /**
     * Hidden only when the forecast callback runs, not when the current weather arrives, so it
     * tracks the five-day request alone.
     */
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        weatherTypeImageView = findViewById(R.id.weatherTypeImageView);
        cityTextView = findViewById(R.id.cityTextView);
        dateTextView = findViewById(R.id.dateTextView);
        temperatureTextView = findViewById(R.id.temperatureTextView);
        weatherTypeTextView = findViewById(R.id.weatherTypeTextView);
        bgImageView = findViewById(R.id.bgImageView);
        day1TextView = findViewById(R.id.day1TextView);
        day2TextView = findViewById(R.id.day2TextView);
        day3TextView = findViewById(R.id.day3TextView);
        day4TextView = findViewById(R.id.day4TextView);
        day5TextView = findViewById(R.id.day5TextView);
        tempDay1TextView = findViewById(R.id.tempDay1TextView);
        tempDay2TextView = findViewById(R.id.tempDay2TextView);
        tempDay3TextView = findViewById(R.id.tempDay3TextView);
        tempDay4TextView = findViewById(R.id.tempDay4TextView);
        tempDay5TextView = findViewById(R.id.tempDay5TextView);
        day1ImageView = findViewById(R.id.day1ImageView);
        day2ImageView = findViewById(R.id.day2ImageView);
        day3ImageView = findViewById(R.id.day3ImageView);
        day4ImageView = findViewById(R.id.day4ImageView);
        day5ImageView = findViewById(R.id.day5ImageView);
        progressbar = findViewById(R.id.progressBar);

        // Each call loads the font from assets again through createFromAsset. Regular is used for
        // city, date and per-day temperatures; bold for the headline temperature, the description
        // and the day names.
        cityTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        dateTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        weatherTypeTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));
        day1TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));
        day2TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));
        day3TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));
        day4TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));
        day5TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));
        tempDay1TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        tempDay2TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        tempDay3TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        tempDay4TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        tempDay5TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
        temperatureTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf"));

        // Pattern "EEEE" with Locale.ENGLISH gives the full English weekday whatever the device
        // language, e.g. "Tuesday, ".
        String dateString = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis()) + ", ";

        Calendar date = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 0 maps to January and 11 to December. For example,
        // month 2 and day of month 7 on a Tuesday give "Tuesday, March 7".
        int month = date.get(Calendar.MONTH);
        if (month == 0) {
            dateString = dateString + "January ";
        } else if (month == 1) {
            dateString = dateString + "February ";
        } else if (month == 2) {
            dateString = dateString + "March ";
        } else if (month == 3) {
            dateString = dateString + "April ";
        } else if (month == 4) {
            dateString = dateString + "May ";
        } else if (month == 5) {
            dateString = dateString + "June ";
        } else if (month == 6) {
            dateString = dateString + "July ";
        } else if (month == 7) {
            dateString = dateString + "August ";
        } else if (month == 8) {
            dateString = dateString + "September ";
        } else if (month == 9) {
            dateString = dateString + "October ";
        } else if (month == 10) {
            dateString = dateString + "November ";
        } else if (month == 11) {
            dateString = dateString + "December ";
        }
        // The day of month is appended as a plain int with no zero padding, so the 5th shows as
        // "5".
        dateString += date.get(Calendar.DAY_OF_MONTH);
        dateTextView.setText(dateString);

        // The launching intent is expected to carry a locationType extra, since equals is called
        // on it; the same extra is read again in onSuccess to choose the place label.
        if (getIntent().getStringExtra("locationType").equals("Original")) {
            // Only the GPS provider is checked; when it is off, the dialog is shown and no weather
            // request is made from this path.
            if (isLocationEnabled()) {
                // The fix arrives later through this callback, so the weather load starts only
                // once a location exists; the fields are set first, then passed on.
                MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
                    @Override
                    public void gotLocation(Location location) {
                        // Null when no fix arrived and there is no last known location.
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            loadWeather(latitude,longitude);
                        }
                    }
                };
                MyLocation myLocation = new MyLocation();
                myLocation.getLocation(WeatherActivity.this, locationResult);
            } else {
                showAlertDialog();
            }
        } else {
            // Missing latitude or longitude extras default to 0.0 each, and the request is made
            // with those values.
            loadWeather(getIntent().getDoubleExtra("latitude", 0.0),getIntent().getDoubleExtra("longitude", 0.0));
        }
    }

    /**
     * Both requests are fired without waiting for each other, so either callback may run first;
     * they write to separate views except that only the forecast callback touches the progress
     * bar.
     */
    private void loadWeather(final double lat, final double lon) {
        OpenWeatherMapHelper helper = new OpenWeatherMapHelper("YOUR_OPENWEATHERMAP_API_KEY");
        // Metric units make the API return Celsius, which matches the "°C" suffix added below.
        helper.setUnits("metric");
        helper.getCurrentWeatherByGeoCoordinates(lat, lon, new CurrentWeatherCallback() {
            @Override
            public void onSuccess(CurrentWeather currentWeather) {

                // This city name from the API is set first and is then overwritten by a geocoded
                // address or the intent's address further down.
                cityTextView.setText(currentWeather.getName());
                // Math.round on a double returns a long, rounding halves up: 21.5 becomes 22 and
                // -0.5 becomes 0.
                long temperature = Math.round(currentWeather.getMain().getTemp());

                temperatureTextView.setText(temperature + "°C");
                // Only the first entry of the weather list supplies the description used for both
                // the label and the icon choice below.
                String weatherType = currentWeather.getWeather().get(0).getDescription();
                weatherTypeTextView.setText(weatherType);
                if (getIntent().getStringExtra("locationType").equals("Original")) {
                    try {
                        Geocoder geocoder = new Geocoder(getApplicationContext());
                        // At most one result is requested, and only its first address line is
                        // shown; any exception during lookup or indexing falls back to the API's
                        // city name.
                        List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                        cityTextView.setText(addresses.get(0).getAddressLine(0));
                    } catch (Exception e) {
                        cityTextView.setText(currentWeather.getName());
                        e.printStackTrace();
                    }
                } else {
                    // For a chosen place, the label comes straight from the intent's address extra
                    // instead of geocoding.
                    cityTextView.setText(getIntent().getStringExtra("address"));
                }

                // Date.getHours gives the local hour 0 to 23. With the inclusive test below, 18:59
                // still counts as day while 19:00 and 5:59 count as night.
                int currentHour = (new Date()).getHours();

                // The first matching branch wins, so order matters. A description that matches
                // none of these words leaves both images as they were.
                if (weatherType.toLowerCase().contains("clear")) {
                    if (currentHour >= 6 && currentHour <= 18) {
                        weatherTypeImageView.setImageResource(R.drawable.clear_day);
                        bgImageView.setBackgroundResource(R.drawable.clear_day_bg);
                    } else {
                        weatherTypeImageView.setImageResource(R.drawable.clear_night);
                        bgImageView.setBackgroundResource(R.drawable.clear_night_bg);
                    }
                } else if (weatherType.toLowerCase().contains("clouds")) {
                    weatherTypeImageView.setImageResource(R.drawable.cloudy);
                    bgImageView.setBackgroundResource(R.drawable.cloudy_bg);
                } else if (weatherType.toLowerCase().contains("thunder")) {
                    // Tested before rain and drizzle, which thunderstorm descriptions may mention.
                    weatherTypeImageView.setImageResource(R.drawable.thunder);
                    bgImageView.setBackgroundResource(R.drawable.rain_bg);
                } else if (weatherType.toLowerCase().contains("drizzle") || weatherType.toLowerCase().equals("light rain")) {
                    weatherTypeImageView.setImageResource(R.drawable.rain);
                    bgImageView.setBackgroundResource(R.drawable.rain_bg);
                } else if (weatherType.toLowerCase().contains("rain")) {
                    weatherTypeImageView.setImageResource(R.drawable.rain);
                    bgImageView.setBackgroundResource(R.drawable.rain_bg);
                } else if (weatherType.toLowerCase().contains("snow")) {
                    weatherTypeImageView.setImageResource(R.drawable.snow);
                    bgImageView.setBackgroundResource(R.drawable.snow_bg);
                }

            }

            // No views change on failure, so the headline keeps whatever the layout showed.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });

        // The callback receives four parallel lists in which index i of dates, tempMax, tempMin
        // and description all describe the same day. The three value lists need at least as many
        // entries as dates, since each index is read from all of them.
        weekAsyncTask = new WeatherWeekForecast.placeIdTask(new WeatherWeekForecast.AsyncResponse() {
            @Override
            public void processFinish(ArrayList<String> dates, ArrayList<String> tempMax, ArrayList<String> tempMin, ArrayList<String> description) {
                // Hidden as soon as the forecast returns, regardless of whether the
                // current-weather call has finished.
                progressbar.setVisibility(View.GONE);
                // Only indexes 0 to 4 have views; extra entries fall through every branch and are
                // ignored, and a shorter list leaves the later slots untouched.
                for (int i = 0; i < dates.size(); i++) {
                    if (i == 0) {
                        // The day/night choice uses the hour at the moment the forecast arrives,
                        // not a time belonging to the forecast date, so every clear day in the
                        // list gets the same icon.
                        int currentHour = (new Date()).getHours();
                        String weatherType = description.get(i);

                        if (weatherType.toLowerCase().contains("clear")) {
                            if (currentHour >= 6 && currentHour <= 18) {
                                day1ImageView.setImageResource(R.drawable.clear_day);
                            } else {
                                day1ImageView.setImageResource(R.drawable.clear_night);
                            }
                        } else if (description.get(i).toLowerCase().contains("clouds")) {
                            day1ImageView.setImageResource(R.drawable.cloudy);
                        } else if (description.get(i).toLowerCase().contains("thunder")) {
                            day1ImageView.setImageResource(R.drawable.thunder);
                        } else if (description.get(i).toLowerCase().contains("drizzle") || description.get(i).toLowerCase().equals("light rain")) {
                            // Unlike the headline, forecast slots distinguish drizzle from rain
                            // with their own drawable.
                            day1ImageView.setImageResource(R.drawable.drizzle);
                        } else if (description.get(i).toLowerCase().contains("rain")) {
                            day1ImageView.setImageResource(R.drawable.rain);
                        } else if (description.get(i).toLowerCase().contains("snow")) {
                            day1ImageView.setImageResource(R.drawable.snow);
                        }

                        // maximum, then minimum
                        tempDay1TextView.setText(tempMax.get(i) + "/" + tempMin.get(i) + "°");
                        // getDay turns the date string into a short weekday name, or an empty
                        // label if it cannot be parsed.
                        day1TextView.setText(getDay(dates.get(i)));
                    } else if (i == 1) {
                        // Slots 2 to 5 repeat the slot 1 logic, differing only in which views they
                        // write.
                        int currentHour = (new Date()).getHours();
                        String weatherType = description.get(i);

                        if (weatherType.toLowerCase().contains("clear")) {
                            if (currentHour >= 6 && currentHour <= 18) {
                                day2ImageView.setImageResource(R.drawable.clear_day);
                            } else {
                                day2ImageView.setImageResource(R.drawable.clear_night);
                            }
                        } else if (description.get(i).toLowerCase().contains("clouds")) {
                            day2ImageView.setImageResource(R.drawable.cloudy);
                        } else if (description.get(i).toLowerCase().contains("thunder")) {
                            day2ImageView.setImageResource(R.drawable.thunder);
                        } else if (description.get(i).toLowerCase().contains("drizzle") || description.get(i).toLowerCase().equals("light rain")) {
                            day2ImageView.setImageResource(R.drawable.drizzle);
                        } else if (description.get(i).toLowerCase().contains("rain")) {
                            day2ImageView.setImageResource(R.drawable.rain);
                        } else if (description.get(i).toLowerCase().contains("snow")) {
                            day2ImageView.setImageResource(R.drawable.snow);
                        }

                        // For example, a max of "20" and a min of "12" gives the label "20/12°".
                        tempDay2TextView.setText(tempMax.get(i) + "/" + tempMin.get(i) + "°");
                        // Day name comes from getDay, so a date string not in yyyy-MM-dd form
                        // shows an empty label.
                        day2TextView.setText(getDay(dates.get(i)));
                    } else if (i == 2) {
                        int currentHour = (new Date()).getHours();
                        String weatherType = description.get(i);

                        if (weatherType.toLowerCase().contains("clear")) {
                            if (currentHour >= 6 && currentHour <= 18) {
                                day3ImageView.setImageResource(R.drawable.clear_day);
                            } else {
                                day3ImageView.setImageResource(R.drawable.clear_night);
                            }
                        } else if (description.get(i).toLowerCase().contains("clouds")) {
                            day3ImageView.setImageResource(R.drawable.cloudy);
                        } else if (description.get(i).toLowerCase().contains("thunder")) {
                            day3ImageView.setImageResource(R.drawable.thunder);
                        } else if (description.get(i).toLowerCase().contains("drizzle") || description.get(i).toLowerCase().equals("light rain")) {
                            day3ImageView.setImageResource(R.drawable.drizzle);
                        } else if (description.get(i).toLowerCase().contains("rain")) {
                            day3ImageView.setImageResource(R.drawable.rain);
                        } else if (description.get(i).toLowerCase().contains("snow")) {
                            day3ImageView.setImageResource(R.drawable.snow);
                        }

                        // Same "max/min°" layout as the first two slots.
                        tempDay3TextView.setText(tempMax.get(i) + "/" + tempMin.get(i) + "°");
                        day3TextView.setText(getDay(dates.get(i)));
                    } else if (i == 3) {
                        int currentHour = (new Date()).getHours();
                        String weatherType = description.get(i);

                        if (weatherType.toLowerCase().contains("clear")) {
                            if (currentHour >= 6 && currentHour <= 18) {
                                day4ImageView.setImageResource(R.drawable.clear_day);
                            } else {
                                day4ImageView.setImageResource(R.drawable.clear_night);
                            }
                        } else if (description.get(i).toLowerCase().contains("clouds")) {
                            day4ImageView.setImageResource(R.drawable.cloudy);
                        } else if (description.get(i).toLowerCase().contains("thunder")) {
                            day4ImageView.setImageResource(R.drawable.thunder);
                        } else if (description.get(i).toLowerCase().contains("drizzle") || description.get(i).toLowerCase().equals("light rain")) {
                            day4ImageView.setImageResource(R.drawable.drizzle);
                        } else if (description.get(i).toLowerCase().contains("rain")) {
                            day4ImageView.setImageResource(R.drawable.rain);
                        } else if (description.get(i).toLowerCase().contains("snow")) {
                            day4ImageView.setImageResource(R.drawable.snow);
                        }

                        tempDay4TextView.setText(tempMax.get(i) + "/" + tempMin.get(i) + "°");
                        // The fourth slot is filled from forecast index 3.
                        day4TextView.setText(getDay(dates.get(i)));
                    } else if (i == 4) {
                        int currentHour = (new Date()).getHours();
                        String weatherType = description.get(i);

                        if (weatherType.toLowerCase().contains("clear")) {
                            if (currentHour >= 6 && currentHour <= 18) {
                                day5ImageView.setImageResource(R.drawable.clear_day);
                            } else {
                                day5ImageView.setImageResource(R.drawable.clear_night);
                            }
                        } else if (description.get(i).toLowerCase().contains("clouds")) {
                            day5ImageView.setImageResource(R.drawable.cloudy);
                        } else if (description.get(i).toLowerCase().contains("thunder")) {
                            day5ImageView.setImageResource(R.drawable.thunder);
                        } else if (description.get(i).toLowerCase().contains("drizzle") || description.get(i).toLowerCase().equals("light rain")) {
                            day5ImageView.setImageResource(R.drawable.drizzle);
                        } else if (description.get(i).toLowerCase().contains("rain")) {
                            day5ImageView.setImageResource(R.drawable.rain);
                        } else if (description.get(i).toLowerCase().contains("snow")) {
                            day5ImageView.setImageResource(R.drawable.snow);
                        }

                        tempDay5TextView.setText(tempMax.get(i) + "/" + tempMin.get(i) + "°");
                        // The fifth and last slot shown is filled from forecast index 4.
                        day5TextView.setText(getDay(dates.get(i)));
                    }
                }
            }
        });
        // Coordinates are passed as strings in latitude, longitude order; String.valueOf(51.5)
        // gives "51.5".
        weekAsyncTask.execute(String.valueOf(lat), String.valueOf(lon));
    }

    /**
     * Returns true only when the GPS provider is enabled; a device with just network location
     * switched on gets false.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The positive button opens the system location settings and Cancel just dismisses; nothing
     * here reloads the weather when the user comes back.
     */
    private void showAlertDialog() {
        AlertDialog dialog = new AlertDialog.Builder(WeatherActivity.this)
                .setTitle("Location Permission")
                .setMessage("Please enable Location permission from Settings to use this feature")
                .setCancelable(true)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();

        dialog.show();
        // getButton only returns the button once the dialog has been shown, so the colour has to
        // be set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Parses the date, then maps Date.getDay, where 0 is Sunday and 6 is Saturday, to a
     * three-letter name; a parsed Wednesday gives 3 and so "Wed".
     */
    public String getDay(String date) {
        String day = "";
        try {
            // Parsing uses the default time zone, and DateFormat.parse stops once the pattern is
            // matched, so trailing text such as a time after the date is accepted.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date mDate = format.parse(date);
            if (mDate.getDay() == 0) {
                day = "Sun";
            } else if (mDate.getDay() == 1) {
                day = "Mon";
            } else if (mDate.getDay() == 2) {
                day = "Tue";
            } else if (mDate.getDay() == 3) {
                day = "Wed";
            } else if (mDate.getDay() == 4) {
                day = "Thu";
            } else if (mDate.getDay() == 5) {
                day = "Fri";
            } else if (mDate.getDay() == 6) {
                day = "Sat";
            }
        } catch (Exception e) {

        }
        // Stays empty when parsing throws, since the exception is swallowed and day is never
        // assigned.
        return day;
    }
}
