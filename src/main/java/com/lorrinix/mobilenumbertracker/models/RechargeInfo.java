package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one entry of the RechargeInfo list; the field iD maps the JSON key ID.
 */
public class RechargeInfo {

    @SerializedName("ID")
    @Expose
    public String iD;
    @SerializedName("Name")
    @Expose
    public String name;

}
