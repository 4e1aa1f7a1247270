/*
 * Receives the getDetails validation reply, mapping snake_case JSON keys such as line_type and
 * country_prefix onto camelCase fields.
 */
package com.lorrinix.mobilenumbertracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsResponse {
    @SerializedName("country_prefix")
    @Expose
    public String countryPrefix;
    @SerializedName("line_type")
    @Expose
    public String lineType;
    @SerializedName("carrier")
    @Expose
    public String carrier;
    @SerializedName("number")
    @Expose
    public String number;
    /**
     * This is a boxed Boolean, so a reply without valid stays null instead of reading as false.
     */
    @SerializedName("valid")
    @Expose
    public Boolean valid;
    /**
     * Both formats are stored as the strings sent by the service; no formatting is done here.
     */
    @SerializedName("international_format")
    @Expose
    public String internationalFormat;
    @SerializedName("local_format")
    @Expose
    public String localFormat;
    @SerializedName("location")
    @Expose
    public String location;
    @SerializedName("country_code")
    @Expose
    public String countryCode;
    @SerializedName("country_name")
    @Expose
    public String countryName;
}
