/*
 * Receives the JSON reply of getDNDStatus. Gson matches each lower-case key to the field of the
 * same name, and a key missing from the reply leaves its field null.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DNDStatusResponse {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("number")
    @Expose
    public String number;
    @SerializedName("provider")
    @Expose
    public String provider;
    @SerializedName("area")
    @Expose
    public String area;
    /**
     * Kept as the raw string from the reply; nothing here parses it into a date.
     */
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("preference")
    @Expose
    public String preference;
}
