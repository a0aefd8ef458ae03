package com.kwabenaberko.openweathermaplib.implementation;

import android.os.Handler;
import android.os.Looper;

import com.kwabenaberko.openweathermaplib.implementation.callbacks.CurrentWeatherCallback;
import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Stand-in for the OpenWeatherMap Android library (not served): asks the weather server's
 * "weather" endpoint (base URL from the system property "openweathermap.api") on a background
 * thread and calls back on the main thread.
 */
public class OpenWeatherMapHelper {

    private final String apiKey;
    private String units = "";

    public OpenWeatherMapHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void getCurrentWeatherByGeoCoordinates(final double latitude, final double longitude, final CurrentWeatherCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(System.getProperty("openweathermap.api", "https://api.openweathermap.org/data/2.5/")
                            + "weather?lat=" + latitude + "&lon=" + longitude + "&units=" + units + "&appid=" + apiKey);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    final CurrentWeather currentWeather;
                    try {
                        InputStream stream = connection.getInputStream();
                        currentWeather = new CurrentWeather(new JSONObject(new Scanner(stream, "UTF-8").useDelimiter("\\A").next()));
                    } finally {
                        connection.disconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(currentWeather);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
