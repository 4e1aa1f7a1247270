/*
 * Holds one recharge plan from the PlansInfo list. Every value arrives as a string except
 * sortorder, so amounts, validity and talktime stay unparsed text.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlansInfo {

    @SerializedName("planvalue")
    @Expose
    public String planvalue;
    @SerializedName("rechargetype")
    @Expose
    public String rechargetype;
    @SerializedName("planvalidity")
    @Expose
    public String planvalidity;
    @SerializedName("plantype")
    @Expose
    public String plantype;
    @SerializedName("plansdetails")
    @Expose
    public String plansdetails;
    @SerializedName("rctype")
    @Expose
    public String rctype;
    @SerializedName("plantalktime")
    @Expose
    public String plantalktime;
    /**
     * This is a boxed Integer, so a plan without sortorder stays null, and unboxing it would throw
     * NullPointerException.
     */
    @SerializedName("sortorder")
    @Expose
    public Integer sortorder;

}
