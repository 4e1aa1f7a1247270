/* Plain stand-in for the Audience Network ad SDK (com.facebook.ads): the ad service is not rebuilt here. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    /** The stand-in runs no process of its own, so the app is never in it. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
