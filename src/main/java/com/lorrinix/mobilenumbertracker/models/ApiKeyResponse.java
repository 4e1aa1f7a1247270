/*
 * Holds the reply to getKey, mapping the JSON keys body and statusCode onto public fields.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiKeyResponse {

    @SerializedName("body")
    @Expose
    public String body;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;

}
