/*
 * Gson fills one of these for each entry in the OperatorInfo array, keyed by operatorname and
 * operatorId.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperatorInfo {

    @SerializedName("operatorname")
    @Expose
    public String operatorname;
    @SerializedName("operatorId")
    @Expose
    public String operatorId;

}
