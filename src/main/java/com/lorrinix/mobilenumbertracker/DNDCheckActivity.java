/*
 * Runs a "do not disturb" status lookup for a phone number and shows the result, with a native ad,
 * a banner ad, and share, rate and back actions. All setup happens in onCreate. The check button
 * reads the IntlPhoneInput, sends dial-code-91 numbers as a JSON body through the Retrofit client
 * keyed "dnd", and fills five result TextViews from the DNDStatusResponse. The shared spinner,
 * error text and result layout are toggled so that only one of "loading", "error" or "result" is
 * visible once a request settles. onDestroy releases both ad views.
 */
package com.lorrinix.mobilenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrinix.mobilenumbertracker.models.DNDStatusResponse;
import com.lorrinix.mobilenumbertracker.network.RetrofitClientInstance;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.github.ybq.android.spinkit.SpinKitView;

import mehdi.sakout.fancybuttons.FancyButton;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DNDCheckActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so anonymous listeners can pass a Context to NativeAdView.render
     * without needing DNDCheckActivity.this.
     */
    private Context mContext;
    private TextView mError;
    /**
     * Filled field by field from DNDStatusResponse; each one falls back to "Not Found" separately
     * when its value is null.
     */
    private TextView mResultArea, mResultNumber, mResultStatus, mResultPreference, mResultProvider;
    private LinearLayout mResultlayout;
    private NativeAd nativeAd;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dndcheck);
        // The action bar is hidden because the layout supplies its own back, share and rate icons,
        // wired below.
        getSupportActionBar().hide();
        mContext = this;
        // The native ad is created and given its listener before loadAd, so the onAdLoaded
        // callback is in place when loading finishes.
        nativeAd = new NativeAd(this, MyApplication.NATIVE_AD_PLACEMENT_ID);
        // Only onAdLoaded does anything; a failed load calls the empty onError, and the native
        // container then stays empty.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View nativeAdView = NativeAdView.render(mContext, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.dnd_native_container);
                // Full width and a fixed height of 500; ViewGroup.LayoutParams sizes are in
                // pixels, so the rendered ad's size on screen depends on the device's density.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
                nativeAdContainer.addView(nativeAdView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
        // The banner is attached to its container before loadAd, so the ad has a parent view when
        // it loads.
        adView = new AdView(this, MyApplication.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.dnd_banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        ImageView mShareView = findViewById(R.id.dnd_share);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share of a fixed message ending in APP_URL, shown through a chooser
                // so the user picks the receiving app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Track location of mobile number, check recharge plans and much more. Get the app: " + MyApplication.APP_URL);
                startActivity(Intent.createChooser(intent, "SHARE APP LINK"));
            }
        });
        ImageView mRaterView = findViewById(R.id.dnd_rate);
        mRaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on APP_URL, which lets the system choose a handler for the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.APP_URL));
                startActivity(intent);
            }
        });
        mError = findViewById(R.id.dnd_error_message);
        mResultlayout = findViewById(R.id.dnd_result);

        mResultNumber = findViewById(R.id.dnd_result_number);
        mResultStatus = findViewById(R.id.dnd_result_status);
        mResultArea = findViewById(R.id.dnd_result_area);
        mResultPreference = findViewById(R.id.dnd_result_preference);
        mResultProvider = findViewById(R.id.dnd_result_provider);
        // These are final because the anonymous click listener below captures them.
        final SpinKitView spinner = findViewById(R.id.dnd_spinner);
        final IntlPhoneInput phoneInputView = findViewById(R.id.dnd_phone_input);
        FancyButton button = findViewById(R.id.dnd_check_status);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous result is hidden at the start of every check, so old values are not
                // shown while a new request is pending or after it fails.
                mResultlayout.setVisibility(View.GONE);
                if (phoneInputView.isValid()) {
                    // The spinner is shown only for valid input, and every branch below either
                    // hides it or leaves it to an async callback to hide.
                    spinner.setVisibility(View.VISIBLE);
                    // Only dial code 91 goes to the service; any other country gets the "not
                    // supported" message without a network call.
                    if (phoneInputView.getSelectedCountry().getDialCode() == 91) {
                        // Clears any earlier error before a new request; the error text is not
                        // cleared on the invalid-number or unsupported-country paths.
                        mError.setText("");
                        JSONObject input = new JSONObject();
                        // The body is a JSON object with a single "mobile" key holding the
                        // national number (the dial code is not included). If put throws, the
                        // stack trace is printed and "{}" is still sent.
                        try {
                            input.put("mobile", phoneInputView.getPhoneNumber().getNationalNumber());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // enqueue runs the call in the background, and Retrofit delivers the
                        // callbacks on the Android main thread, so they can touch the views
                        // directly.
                        Call<DNDStatusResponse> call = RetrofitClientInstance.getRetrofitInstance("dnd").getDNDStatus(input.toString());
                        call.enqueue(new Callback<DNDStatusResponse>() {
                            @Override
                            public void onResponse(Call<DNDStatusResponse> call, Response<DNDStatusResponse> response) {
                                // Retrofit gives a null body for non-2xx responses and for empty
                                // ones. Both show the generic error and return before any result
                                // field is written.
                                if (response.body() == null) {
                                    mError.setText("Something went wrong!");
                                    spinner.setVisibility(View.GONE);
                                    return;
                                }
                                if (response.body().status != null) {
                                    mResultStatus.setText(response.body().status);
                                } else {
                                    mResultStatus.setText("Not Found");
                                }
                                if (response.body().number != null) {
                                    mResultNumber.setText(response.body().number);
                                } else {
                                    mResultNumber.setText("Not Found");
                                }
                                if (response.body().area != null) {
                                    mResultArea.setText(response.body().area);
                                } else {
                                    mResultArea.setText("Not Found");
                                }
                                if (response.body().provider != null) {
                                    mResultProvider.setText(response.body().provider);
                                } else {
                                    mResultProvider.setText("Not Found");
                                }
                                if (response.body().preference != null) {
                                    mResultPreference.setText(response.body().preference);
                                } else {
                                    mResultPreference.setText("Not Found");
                                }
                                // The layout becomes visible only after all five fields are set,
                                // and only then is the spinner hidden.
                                mResultlayout.setVisibility(View.VISIBLE);
                                spinner.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<DNDStatusResponse> call, Throwable t) {
                                // The throwable's message is appended with no separator, for
                                // example "Something went wrong!" followed directly by a timeout
                                // message.
                                mError.setText("Something went wrong!" + t.getMessage());
                                spinner.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        mError.setText("Sorry, This country is not supported yet.");
                        // No request was made, so the spinner that was just shown is hidden again.
                        spinner.setVisibility(View.GONE);
                    }
                } else {
                    mError.setText("Invalid Number");
                    spinner.setVisibility(View.GONE);
                }


            }
        });

        ImageView mBackButton = findViewById(R.id.dnd_back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both ads are created unconditionally in onCreate, so the native ad is destroyed inside
        // the same check as the banner.
        if (adView != null) {
            adView.destroy();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
