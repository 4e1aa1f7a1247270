/*
 * Serves two modes chosen by the intent's "type" extra: "track" looks up details for a phone
 * number, and any other value checks recharge plans. For dial code 91, both modes query the
 * "plans" service and fill the result views; in plans mode the response's Data is also kept so the
 * "show plans" button can hand it to PlanActivity as JSON. For other dial codes, only track mode
 * proceeds, first fetching a key from the "key" service and then calling the "track" service with
 * it. All callbacks share the spinner, the error text and the result layout. onDestroy releases
 * the native and banner ads.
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

import com.lorrinix.mobilenumbertracker.models.ApiKeyResponse;
import com.lorrinix.mobilenumbertracker.models.Data;
import com.lorrinix.mobilenumbertracker.models.DetailsResponse;
import com.lorrinix.mobilenumbertracker.models.PlanResponse;
import com.lorrinix.mobilenumbertracker.network.RetrofitClientInstance;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import mehdi.sakout.fancybuttons.FancyButton;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackActivity extends AppCompatActivity {

    private TextView mError;
    /**
     * Set in onCreate from the "type" extra and read at click time to pick the branch and decide
     * whether plan data is kept.
     */
    private boolean isTrackActivity = false;
    private TextView mResultArea, mResultNumber, mResultCountry, mResultOperator, mResultLineType;
    private LinearLayout mResultlayout;
    /**
     * The last plan Data received in plans mode. It is serialised to JSON when the user opens
     * PlanActivity.
     */
    private Data mData;
    private Context mContext;
    private FancyButton mShowPlans;
    private AdView adView;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        getSupportActionBar().hide();
        mContext = this;
        // The native ad listener is set before loadAd; only onAdLoaded acts, and a failed load
        // leaves the native container empty.
        nativeAd = new NativeAd(this, MyApplication.NATIVE_AD_PLACEMENT_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View nativeAdView = NativeAdView.render(mContext, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.track_native_container);
                // Full width and a fixed height of 500 pixels, as in DNDCheckActivity.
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
        // The banner is attached to track_banner_container before loading.
        adView = new AdView(this, MyApplication.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.track_banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        ImageView mShareView = findViewById(R.id.track_share);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fixed share message and chooser as the other screens.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Track location of mobile number, check recharge plans and much more. Get the app: " + MyApplication.APP_URL);
                startActivity(Intent.createChooser(intent, "SHARE APP LINK"));
            }
        });
        ImageView mRaterView = findViewById(R.id.track_rate);
        mRaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.APP_URL));
                startActivity(intent);
            }
        });
        // These are final so the nested anonymous callbacks can capture them.
        final SpinKitView spinner = findViewById(R.id.track_spinner);
        final IntlPhoneInput phoneInputView = findViewById(R.id.track_phone_input);

        FancyButton button = findViewById(R.id.track_track_number);
        // The listener reads mError, mResultlayout and mShowPlans only when clicked; by then the
        // findViewById calls further down in onCreate have run, even though they come after this
        // registration in the code.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the old result and the plans button are hidden before each request, so an
                // earlier number's result or plans are not offered while a new lookup runs.
                mResultlayout.setVisibility(View.GONE);
                mShowPlans.setVisibility(View.GONE);
                if (phoneInputView.isValid()) {
                    spinner.setVisibility(View.VISIBLE);
                    mError.setText("");
                    // Dial code 91 uses the plans service in both modes; the isTrackActivity check
                    // comes after this one, so track mode reaches the key-and-details path only
                    // for other dial codes.
                    if (phoneInputView.getSelectedCountry().getDialCode() == 91) {
                        // The national number is sent as a decimal string through the Retrofit
                        // client keyed "plans".
                        Call<PlanResponse> call = RetrofitClientInstance.getRetrofitInstance("plans").getPlans(String.valueOf(phoneInputView.getPhoneNumber().getNationalNumber()));
                        call.enqueue(new Callback<PlanResponse>() {
                            @Override
                            public void onResponse(Call<PlanResponse> call, Response<PlanResponse> response) {
                                // Retrofit gives a null body for non-2xx or empty responses; that
                                // shows the generic error and stops.
                                if (response.body() == null) {
                                    mError.setText("Something went wrong!");
                                    spinner.setVisibility(View.GONE);
                                    return;
                                }
                                // Only plans mode keeps the Data and reveals the "show plans"
                                // button. Track mode shows just the summary fields below.
                                if (!isTrackActivity) {
                                    mData = response.body().data;
                                    mShowPlans.setVisibility(View.VISIBLE);
                                }
                                // Number and country come from the input widget rather than from
                                // the response, so they are always filled on this path.
                                mResultNumber.setText(phoneInputView.getNumber());
                                mResultCountry.setText(phoneInputView.getSelectedCountry().getName());
                                // Only the first circle entry and the first operator entry are
                                // shown; an empty list shows "Not Found".
                                if (!response.body().data.circleInfo.isEmpty() && response.body().data.circleInfo.get(0).circleName != null) {
                                    mResultArea.setText(response.body().data.circleInfo.get(0).circleName);
                                } else {
                                    mResultArea.setText("Not Found");
                                }
                                if (!response.body().data.operatorInfo.isEmpty() && response.body().data.operatorInfo.get(0).operatorname != null) {
                                    mResultOperator.setText(response.body().data.operatorInfo.get(0).operatorname);
                                } else {
                                    mResultOperator.setText("Not Found");
                                }
                                // The plans path sets no line type from the response; it always
                                // displays "Mobile".
                                mResultLineType.setText("Mobile");
                                mResultlayout.setVisibility(View.VISIBLE);
                                spinner.setVisibility(View.GONE);

                            }

                            @Override
                            public void onFailure(Call<PlanResponse> call, Throwable t) {
                                mError.setText("Something went wrong!");
                                spinner.setVisibility(View.GONE);
                            }
                        });
                    } else if (isTrackActivity) {
                        // The first step of the two-step lookup: fetch a key, then use it in the
                        // details request.
                        Call<ApiKeyResponse> apiKeyResponseCall = RetrofitClientInstance.getRetrofitInstance("key").getKey();
                        apiKeyResponseCall.enqueue(new Callback<ApiKeyResponse>() {
                            @Override
                            public void onResponse(Call<ApiKeyResponse> call, Response<ApiKeyResponse> response) {
                                // A null key body ends the lookup here, and the details request is
                                // never sent.
                                if (response.body() == null) {
                                    mError.setText("Something went wrong!");
                                    spinner.setVisibility(View.GONE);
                                    return;
                                }
                                // Arguments are the fetched key's body, the number as returned by
                                // the input widget, and the fixed value 1. The callback below
                                // shadows the outer call and response names.
                                Call<DetailsResponse> detailsResponseCall = RetrofitClientInstance.getRetrofitInstance("track").getDetails(response.body().body, phoneInputView.getNumber(), 1);
                                detailsResponseCall.enqueue(new Callback<DetailsResponse>() {
                                    @Override
                                    public void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                                        if (response.body() == null) {
                                            mError.setText("Something went wrong!");
                                            spinner.setVisibility(View.GONE);
                                            return;
                                        }
                                        // Each of the five fields falls back to "Not Found" on its
                                        // own, so a partial response still fills every row.
                                        if (response.body().internationalFormat != null) {
                                            mResultNumber.setText(response.body().internationalFormat);
                                        } else {
                                            mResultNumber.setText("Not Found");
                                        }
                                        if (response.body().countryName != null) {
                                            mResultCountry.setText(response.body().countryName);
                                        } else {
                                            mResultCountry.setText("Not Found");
                                        }
                                        if (response.body().location != null) {
                                            mResultArea.setText(response.body().location);
                                        } else {
                                            mResultArea.setText("Not Found");
                                        }
                                        if (response.body().carrier != null) {
                                            mResultOperator.setText(response.body().carrier);
                                        } else {
                                            mResultOperator.setText("Not Found");
                                        }
                                        if (response.body().lineType != null) {
                                            mResultLineType.setText(response.body().lineType);
                                        } else {
                                            mResultLineType.setText("Not Found");
                                        }
                                        // The result is shown only after all five fields are
                                        // written.
                                        mResultlayout.setVisibility(View.VISIBLE);
                                        spinner.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(Call<DetailsResponse> call, Throwable t) {
                                        // Details failures and key failures (below) show the same
                                        // message and hide the spinner, so the two steps can't be
                                        // told apart on screen.
                                        mError.setText("Something went wrong!");
                                        spinner.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<ApiKeyResponse> call, Throwable t) {
                                mError.setText("Something went wrong!");
                                spinner.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        // Plans mode with a dial code other than 91: no request is made and the
                        // spinner is hidden again.
                        mError.setText("Sorry, This country is not supported yet");
                        spinner.setVisibility(View.GONE);
                    }
                } else {
                    // The spinner was never shown on this path, so it is not hidden here.
                    mError.setText("Invalid Number");
                }
            }
        });
        // The starting intent must carry a "type" string extra. Without extras, getExtras()
        // returns null and this line throws; a missing "type" makes getString return null and
        // equals throws.
        isTrackActivity = getIntent().getExtras().getString("type").equals("track");

        // The title and button label are chosen from the mode, e.g. "track" gives "Track Your
        // Number" and "Track".
        String mMainTitle = isTrackActivity ? "Track Your Number" : "Check Recharge Plans";
        String mButtonLabel = isTrackActivity ? "Track" : "Check Plans";
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(mMainTitle);
        button.setText(mButtonLabel);
        mError = findViewById(R.id.track_error_message);
        mResultlayout = findViewById(R.id.track_result);

        mResultNumber = findViewById(R.id.track_result_number);
        mResultArea = findViewById(R.id.track_result_area);
        mResultCountry = findViewById(R.id.track_result_country);
        mResultOperator = findViewById(R.id.track_result_operator);
        mResultLineType = findViewById(R.id.track_result_line_type);
        mShowPlans = findViewById(R.id.track_show_plans);
        mShowPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mData is serialised with Gson and read back by PlanActivity from the same "data"
                // key. The button is visible only after mData has been set in plans mode.
                Intent intent = new Intent(mContext, PlanActivity.class);
                intent.putExtra("data", new Gson().toJson(mData));
                startActivity(intent);
            }
        });
        ImageView mBackButton = findViewById(R.id.track_back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous activity.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Both ads are created unconditionally in onCreate, so the native ad is released under the
        // same null check as the banner.
        if (adView != null) {
            adView.destroy();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
