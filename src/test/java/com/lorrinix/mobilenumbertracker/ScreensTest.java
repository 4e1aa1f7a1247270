/*
 * Builds each screen under Robolectric and checks only the texts it shows before any input. For
 * TrackActivity that is the title and button label under each "type" extra. For DNDCheckActivity
 * it is the title and the status button.
 */
package com.lorrinix.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Only the "type" extra differs between the two modes, so both tests read the same layout ids
     * and expect different texts.
     */
    private static TrackActivity track(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackModeShowsItsTitleAndButton() {
        TrackActivity activity = track("track");
        assertEquals("Track Your Number", text(activity, R.id.title));
        assertEquals("Track", text(activity, R.id.track_track_number));
    }

    @Test
    public void plansModeShowsItsTitleAndButton() {
        TrackActivity activity = track("plans");
        assertEquals("Check Recharge Plans", text(activity, R.id.title));
        assertEquals("Check Plans", text(activity, R.id.track_track_number));
    }

    @Test
    public void dndCheckShowsItsTitleAndButton() {
        DNDCheckActivity activity = Robolectric.buildActivity(DNDCheckActivity.class).setup().get();
        ArrayList<View> titles = new ArrayList<>();
        // The DND title is found by searching the whole window for views whose text contains "DND
        // Check", ignoring case, rather than by an id.
        activity.getWindow().getDecorView().findViewsWithText(titles, "DND Check", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(titles.isEmpty());
        assertEquals("Check Status", text(activity, R.id.dnd_check_status));
    }
}
