/*
 * Lists recharge plans passed in from TrackActivity. onCreate turns the "data" extra (a
 * Gson-serialised Data) back into mData and sets up a banner ad, share, rate and back actions. It
 * then attaches a RecyclerView whose inner adapter reads mData.plansInfo for both the row count
 * and each row's text. mData is set once, before the adapter is attached, and is never changed
 * afterwards.
 */
package com.lorrinix.mobilenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrinix.mobilenumbertracker.models.Data;
import com.lorrinix.mobilenumbertracker.models.PlansInfo;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;

public class PlanActivity extends AppCompatActivity {
    /**
     * Rebuilt from JSON in onCreate and read by the adapter on every bind. If the "data" extra is
     * missing, Gson returns null and the adapter's calls to mData.plansInfo throw.
     */
    private Data mData;
    private Context mContext;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        getSupportActionBar().hide();
        mContext = this;
        Intent intent = getIntent();
        // This is the reverse of TrackActivity's new Gson().toJson(mData), so both ends must use
        // the same Data class.
        mData = new Gson().fromJson(intent.getStringExtra("data"), Data.class);
        ImageView mBackButton = findViewById(R.id.plans_back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Banner placement shared with the other screens; it is added to its container before
        // loadAd.
        adView = new AdView(this, MyApplication.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.plans_banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        ImageView mShareView = findViewById(R.id.plans_share);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fixed share text as the other screens, ending in APP_URL.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Track location of mobile number, check recharge plans and much more. Get the app: " + MyApplication.APP_URL);
                startActivity(Intent.createChooser(intent, "SHARE APP LINK"));
            }
        });
        ImageView mRaterView = findViewById(R.id.plans_rate);
        mRaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens APP_URL with whichever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.APP_URL));
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set last, after mData is populated, so the first layout pass already sees
        // the full plan list.
        recyclerView.setAdapter(new RecyclerViewAdapter());
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is the only ad on this screen, so it is the only thing released here.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Non-static inner class, so it can read the enclosing activity's mData and mContext directly.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself; parent is
            // passed only so the row's layout params resolve.
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position maps one-to-one onto plansInfo, so row 0 shows plansInfo.get(0).
            PlansInfo plansInfo = mData.plansInfo.get(position);
            holder.mPlanType.setText(plansInfo.plantype);
            // The value is prefixed with "Rs ", so a planvalue of 199 is displayed as "Rs 199".
            // The talk time line below follows the same pattern.
            holder.mPlanAmount.setText("Rs " + plansInfo.planvalue);
            holder.mPlanDays.setText(plansInfo.planvalidity);
            holder.mPlanTalkTime.setText("Talktime: Rs " + plansInfo.plantalktime);
            holder.mPlanDesc.setText(plansInfo.plansdetails);

        }

        @Override
        public int getItemCount() {
            // The row count is the plan list size; an empty list gives an empty RecyclerView.
            return mData.plansInfo.size();
        }
    }
}
