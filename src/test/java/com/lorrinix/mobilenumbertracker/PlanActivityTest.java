/*
 * Opens PlanActivity the way TrackActivity hands it data, as a Data object serialised with Gson
 * under the "data" extra. The Data object holds two PlansInfo entries. One test reads the rows
 * bound into the RecyclerView and checks the "Rs " and "Talktime: Rs " prefixes the screen adds.
 * The other test presses share, rate and back and checks the intents they start and that the
 * activity finishes.
 */
package com.lorrinix.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrinix.mobilenumbertracker.models.Data;
import com.lorrinix.mobilenumbertracker.models.PlansInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    /**
     * Only value and talk time differ between the plans built here, so the assertions tell the
     * rows apart by those two fields.
     */
    private static PlansInfo plan(String value, String talktime) {
        PlansInfo plan = new PlansInfo();
        plan.planvalue = value;
        plan.plantalktime = talktime;
        plan.plantype = "Unlimited";
        plan.planvalidity = "28 Days";
        plan.plansdetails = "1.5 GB/day";
        return plan;
    }

    private static PlanActivity open() {
        Data data = new Data();
        data.plansInfo = Arrays.asList(plan("199", "0"), plan("100", "81.75"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanActivity.class)
                .putExtra("data", new Gson().toJson(data));
        return Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
    }

    @Test
    public void listsEachPlanWithItsPrefixes() {
        PlanActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // getChildCount counts rows laid out on screen, not adapter items, so this relies on both
        // rows being laid out in the test window.
        assertEquals(2, list.getChildCount());
        // The holder is cast straight to ViewHolder, so the adapter must create that class. Child
        // 1 is plan("100", "81.75"), which is expected as "Rs 100" and "Talktime: Rs 81.75".
        ViewHolder second = (ViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals("Rs 100", second.mPlanAmount.getText().toString());
        assertEquals("Talktime: Rs 81.75", second.mPlanTalkTime.getText().toString());
        assertEquals("Unlimited", ((TextView) list.getChildAt(0).findViewById(R.id.plan_type)).getText().toString());
    }

    @Test
    public void shareRateAndBack() {
        PlanActivity activity = open();
        activity.findViewById(R.id.plans_share).performClick();
        // Share has to wrap its ACTION_SEND intent in a chooser, and the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(MyApplication.APP_URL));

        activity.findViewById(R.id.plans_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(MyApplication.APP_URL), rate.getData());

        activity.findViewById(R.id.plans_back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
