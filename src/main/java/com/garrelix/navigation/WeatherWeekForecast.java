/*
 * Runs one HTTP request off the main thread for a five-day metric daily forecast, then parses the
 * JSON on the main thread. It passes four lists to the AsyncResponse, and index i of each list
 * describes the same day. A failure in the request or in parsing ends the task without calling the
 * delegate, so callers never get empty or partial lists.
 */
package com.garrelix.navigation;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

/**
 * Fetches the daily forecast for a position from the OpenWeatherMap API and hands on, day by day,
 * the date as "yyyy-MM-dd", the maximum and minimum temperatures as whole degrees Celsius and the
 * weather description.
 */
public class WeatherWeekForecast {

    static final String OPEN_WEATHER_MAP_API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";

    public interface AsyncResponse {
        void processFinish(ArrayList<String> dates, ArrayList<String> tempMax, ArrayList<String> tempMin, ArrayList<String> description);
    }

    /**
     * Takes the latitude and longitude as strings. A failed request hands on nothing.
     */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {

        public AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // The base comes from the system property openweathermap.api when it is set,
                // otherwise from the public API base. params[0] and params[1] are appended as lat
                // and lon exactly as given.
                URL url = new URL(System.getProperty("openweathermap.api", "https://api.openweathermap.org/data/2.5/")
                        + "forecast/daily?lat=" + params[0] + "&lon=" + params[1] + "&cnt=5&units=metric&appid=" + OPEN_WEATHER_MAP_API_KEY);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    InputStream stream = connection.getInputStream();
                    // The \\A delimiter makes the whole body one token. An empty body makes next()
                    // throw, and the outer catch turns that into null.
                    return new JSONObject(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (json == null) {
                return;
            }
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> tempMax = new ArrayList<>();
            ArrayList<String> tempMin = new ArrayList<>();
            ArrayList<String> description = new ArrayList<>();
            try {
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject day = list.getJSONObject(i);
                    // dt is in seconds since the epoch, so it is scaled to milliseconds.
                    // Formatting uses the device time zone, so dt 86400 is 1970-01-02 in UTC but
                    // may fall on another day elsewhere.
                    dates.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(day.getLong("dt") * 1000)));
                    // Math.round rounds halves upward, so 21.5 becomes 22 and -2.5 becomes -2.
                    tempMax.add(String.valueOf(Math.round(day.getJSONObject("temp").getDouble("max"))));
                    tempMin.add(String.valueOf(Math.round(day.getJSONObject("temp").getDouble("min"))));
                    description.add(day.getJSONArray("weather").getJSONObject(0).getString("description"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            delegate.processFinish(dates, tempMax, tempMin, description);
        }
    }
}
