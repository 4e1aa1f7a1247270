package com.lorrinix.mobilenumbertracker.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClientInstance {

    private static RetrofitInterface retrofit;

    /**
     * Each call builds a new client and replaces the static field. service must be "dnd", "plans",
     * "track" or "key". A null service throws NullPointerException, and any other value leaves BASE_URL
     * empty, which baseUrl rejects. The system property "api.<service>.url", when set, replaces the base URL.
     */
    public static RetrofitInterface getRetrofitInstance(String service) {
        String BASE_URL = "";
        String X_RapidAPI_Host="";
        if(service.equals("dnd")){
            BASE_URL = "https://dnd.p.rapidapi.com";
            X_RapidAPI_Host = "dnd.p.rapidapi.com";
        }
        else if(service.equals("plans")){
            BASE_URL = "https://santamca-mobile-carrier-info-and-recharge-plans-v1.p.rapidapi.com/";
            X_RapidAPI_Host = "santamca-mobile-carrier-info-and-recharge-plans-v1.p.rapidapi.com";
        }
        else if(service.equals("track")){
            BASE_URL = "https://apilayer.net";
        }
        else if(service.equals("key")){
            BASE_URL = "https://key-service.example/";
        }
        BASE_URL = System.getProperty("api." + service + ".url", BASE_URL);
        String finalX_RapidAPI_Host = X_RapidAPI_Host;
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Headers are appended, not replaced, so a request already carrying one sends both
                // values.
                Headers headers = request.headers().newBuilder()
                        .add("X-RapidAPI-Host", finalX_RapidAPI_Host)
                        .add("X-RapidAPI-Key", "YOUR_RAPIDAPI_KEY")
                        .add("Content-Type", "application/json")
                        .build();
                request = request.newBuilder().headers(headers).build();
                return chain.proceed(request);
            }
        };


        // The read timeout stays at OkHttp's 10-second default.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(2,TimeUnit.MINUTES);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY );
        // This is added before headerInterceptor, so the logged requests lack the RapidAPI headers.
        httpClient.interceptors().add(logging);
        // RapidAPI headers are only sent to the RapidAPI hosts
        if(!X_RapidAPI_Host.equals(""))
            httpClient.interceptors().add(headerInterceptor);


        // Scalars comes first so the String body of getDNDStatus goes out as raw text, not a
        // quoted JSON string.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
                .create(RetrofitInterface.class);
        return retrofit;
    }
}
