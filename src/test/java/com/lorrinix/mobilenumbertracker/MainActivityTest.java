/*
 * Builds MainActivity under Robolectric and clicks its three buttons in turn. After each click it
 * reads the intent that click recorded and checks the target class and the "type" extra, or for
 * the DND button that no extras are present.
 */
package com.lorrinix.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsJob() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.main_track_number).performClick();
        // getNextStartedActivity removes the oldest recorded intent from Robolectric's queue, so
        // each read here pairs with the click just before it.
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("track", track.getStringExtra("type"));

        activity.findViewById(R.id.main_check_plans).performClick();
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("plans", plans.getStringExtra("type"));

        activity.findViewById(R.id.main_dnd_check).performClick();
        Intent dnd = shadowOf(activity).getNextStartedActivity();
        assertEquals(DNDCheckActivity.class.getName(), dnd.getComponent().getClassName());
        // Intent.getExtras() is null only while no extra has been put, so adding any extra to the
        // DND intent makes this assertion fail.
        assertNull(dnd.getExtras());
    }
}
