/*
 * Row holder for PlanActivity's adapter. It looks up the five plan TextViews in one inflated row
 * once, so each bind only sets text on them.
 */
package com.lorrinix.mobilenumbertracker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class ViewHolder extends RecyclerView.ViewHolder {
    TextView mPlanType,mPlanAmount,mPlanDays,mPlanTalkTime,mPlanDesc;
    /**
     * The IDs must exist in R.layout.recycler_view; otherwise findViewById returns null and
     * setText fails when the row is bound.
     */
    ViewHolder(View view){
        super(view);
        mPlanType = view.findViewById(R.id.plan_type);
        mPlanAmount = view.findViewById(R.id.plan_amount);
        mPlanDays = view.findViewById(R.id.plan_days);
        mPlanTalkTime = view.findViewById(R.id.plan_talktime);
        mPlanDesc = view.findViewById(R.id.plan_desc);
    }

}
