/*
 * Declares the HTTP calls that Retrofit turns into a proxy in RetrofitClientInstance. Each method
 * returns a Call that runs only when executed or enqueued, and its reply is converted into the
 * matching model.
 */
package com.lorrinix.mobilenumbertracker.network;

import com.lorrinix.mobilenumbertracker.models.ApiKeyResponse;
import com.lorrinix.mobilenumbertracker.models.DNDStatusResponse;
import com.lorrinix.mobilenumbertracker.models.DetailsResponse;
import com.lorrinix.mobilenumbertracker.models.PlanResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitInterface {
    /**
     * A path that starts with a slash replaces any path in the base URL, so only the base URL's
     * host is kept.
     */
    @GET("/api/validate")
   Call<DetailsResponse> getDetails(@Query("access_key") String key, @Query("number") String number, @Query("format") int format);

    @GET("/")
    Call<PlanResponse> getPlans(@Query("mobile") String mobile);

    /**
     * The String body goes through the scalars converter, so it is sent as raw text rather than
     * JSON-encoded.
     */
    @POST("/")
    Call<DNDStatusResponse> getDNDStatus(@Body String mobile);

    @GET("/v1/key")
    Call<ApiKeyResponse> getKey();


}
