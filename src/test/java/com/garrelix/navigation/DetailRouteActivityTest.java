/*
 * Drives the route form under Robolectric. A filled form must start a view intent carrying the
 * encoded directions link. An empty destination must start nothing and show the prompt toast.
 */
package com.garrelix.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailRouteActivityTest {

    @Test
    public void findRouteOpensTheDirectionsLink() {
        DetailRouteActivity activity = Robolectric.buildActivity(DetailRouteActivity.class).setup().get();
        activity.fromEditText.setText("Bern Bahnhof");
        activity.toEditText.setText("Zürich HB");

        activity.findViewById(R.id.findRouteButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Spaces become '+' and ü becomes its UTF-8 escape, which pins down how the handler
        // encodes its input.
        assertEquals("http://maps.google.com/maps?saddr=Bern+Bahnhof&daddr=Z%C3%BCrich+HB", intent.getData().toString());
    }

    @Test
    public void emptyDestinationIsRefused() {
        DetailRouteActivity activity = Robolectric.buildActivity(DetailRouteActivity.class).setup().get();
        activity.fromEditText.setText("Bern");

        // Calling the handler directly with a null view works because it never reads the view. To
        // is left empty here.
        activity.findRoutePressed(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please enter a destination", ShadowToast.getTextOfLatestToast());
    }
}
