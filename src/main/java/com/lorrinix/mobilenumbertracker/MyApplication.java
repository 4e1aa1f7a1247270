/*
 * Application subclass that runs once per process before any activity. It starts the OneSignal
 * push client, initialises the Audience Network ad SDK, and holds the ad placement IDs and store
 * URLs that every screen reads.
 */
package com.lorrinix.mobilenumbertracker;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    /**
     * Passed to each NativeAd constructor in DNDCheckActivity and TrackActivity.
     */
    public static final String NATIVE_AD_PLACEMENT_ID="YOUR_NATIVE_AD_PLACEMENT_ID";
    /**
     * Used by every share message and rate button in the activities.
     */
    public static final String APP_URL="https://play.google.com/store/apps/details?id=com.lorrinix.mobilenumbertracker";
    public static final String VIDEO_APP_URL="https://play.google.com/store/apps/details?id=com.lorrinix.strangermeetup";
    /**
     * Passed to each banner AdView constructor.
     */
    public static final String BANNER_PLACEMENT_ID="YOUR_BANNER_PLACEMENT_ID";
    @Override
    public void onCreate() {
        super.onCreate();
        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications. The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // The ad SDK is initialised here, once per process, before any activity builds an AdView
        // or NativeAd.
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
