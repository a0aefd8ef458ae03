/*
 * Checks the famous places screen. Picking a place switches the header, the image and the visible
 * panels, and Back first returns to the list before it finishes the activity. Each entry in a
 * place's menu must start the expected activity with its extras. The last test checks that the
 * details screen loads the page given in its url extra.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamousPlacesActivityTest {

    /**
     * Shared check for a shown place: the header holds the address and the picture is the given
     * selected drawable. The place menu must be visible, while the scrolling list and the ad are
     * hidden as INVISIBLE, not GONE.
     */
    static void assertPlaceShown(FamousPlacesActivity activity, String address, int image) {
        assertEquals(address, activity.headerTextView.getText().toString());
        assertEquals(image, shadowOf(activity.famousSelectedImageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.placesMenu.getVisibility());
        assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void pickingPlacesShowsTheirMenuAndBackReturnsThenLeaves() {
        FamousPlacesActivity activity = Robolectric.buildActivity(FamousPlacesActivity.class).setup().get();
        assertEquals("Famous Places", activity.headerTextView.getText().toString());

        activity.zurichImageButton.performClick();
        assertPlaceShown(activity, "Zurich, Switzerland", R.drawable.zurich_selected);
        // From a place, Back restores the list instead of leaving: the menu becomes GONE and the
        // list and ad become visible again.
        activity.onBackPressed();
        assertEquals("Famous Places", activity.headerTextView.getText().toString());
        assertEquals(View.GONE, activity.placesMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        activity.skarduImageButton.performClick();
        assertPlaceShown(activity, "Skardu, Pakistan", R.drawable.skardu_selected);
        // After a second pick, the first Back returns to the list and keeps the activity, and only
        // the second Back finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placeMenuOpensFactsAttractionsAndWeather() {
        FamousPlacesActivity activity = Robolectric.buildActivity(FamousPlacesActivity.class).setup().get();
        activity.amsterdamImageButton.performClick();

        activity.facts.performClick();
        Intent facts = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceDetailsActivity.class.getName(), facts.getComponent().getClassName());
        assertEquals("https://en.m.wikivoyage.org/wiki/Amsterdam", facts.getStringExtra("url"));

        activity.attractions.performClick();
        Intent attractions = shadowOf(activity).getNextStartedActivity();
        // Attractions open a geo query addressed to the Maps app package.
        assertEquals("geo:0,0?q=Amsterdam attractions", attractions.getData().toString());
        assertEquals("com.google.android.apps.maps", attractions.getPackage());

        activity.weatherDetails.performClick();
        Intent weather = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("Famous Places", weather.getStringExtra("locationType"));
        // A delta of 0 demands exactly the coordinates stored for Amsterdam.
        assertEquals(52.3546274, weather.getDoubleExtra("latitude", 0), 0);
        assertEquals(4.8285838, weather.getDoubleExtra("longitude", 0), 0);
        assertEquals("Amsterdam, Netherlands", weather.getStringExtra("address"));
    }

    @Test
    public void placeDetailsLoadsItsUrl() {
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class,
                new Intent().putExtra("url", "https://en.m.wikivoyage.org/wiki/Skardu")).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL given to loadUrl.
        assertEquals("https://en.m.wikivoyage.org/wiki/Skardu", shadowOf(webView).getLastLoadedUrl());
    }
}
