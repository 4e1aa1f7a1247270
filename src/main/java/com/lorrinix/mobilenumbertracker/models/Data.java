/*
 * Groups the four lists inside a plan reply's data object, each keyed by a capitalised JSON name
 * and filled with its own model.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * These start as null, not empty, so a key missing from the reply leaves null for the caller
     * to check.
     */
    @SerializedName("OperatorInfo")
    @Expose
    public List<OperatorInfo> operatorInfo = null;
    @SerializedName("CircleInfo")
    @Expose
    public List<CircleInfo> circleInfo = null;
    @SerializedName("RechargeInfo")
    @Expose
    public List<RechargeInfo> rechargeInfo = null;
    @SerializedName("PlansInfo")
    @Expose
    public List<PlansInfo> plansInfo = null;

}
