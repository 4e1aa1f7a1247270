/*
 * Gson fills this from each CircleInfo array entry; a missing CircleName or CircleID key leaves
 * that field null.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CircleInfo {

    @SerializedName("CircleName")
    @Expose
    public String circleName;
    @SerializedName("CircleID")
    @Expose
    public String circleID;

}
