package com.kwabenaberko.openweathermaplib.models.currentweather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenWeatherMap Android library (not served): the parts of the server's
 * current weather answer that the app reads.
 */
public class CurrentWeather {

    public static class Main {
        private final double temp;

        Main(double temp) {
            this.temp = temp;
        }

        public double getTemp() {
            return temp;
        }
    }

    public static class Weather {
        private final String description;

        Weather(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private final String name;
    private final Main main;
    private final List<Weather> weather = new ArrayList<>();

    public CurrentWeather(JSONObject json) throws JSONException {
        name = json.getString("name");
        main = new Main(json.getJSONObject("main").getDouble("temp"));
        JSONArray weatherArray = json.getJSONArray("weather");
        for (int i = 0; i < weatherArray.length(); i++) {
            weather.add(new Weather(weatherArray.getJSONObject(i).getString("description")));
        }
    }

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
