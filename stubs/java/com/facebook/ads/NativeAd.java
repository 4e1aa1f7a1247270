/* Plain stand-in for the Audience Network ad SDK (com.facebook.ads): the ad service is not rebuilt here. */
package com.facebook.ads;

import android.content.Context;

/** loadAd answers the listener at once with onAdLoaded; destroy releases the listener. */
public class NativeAd implements Ad {

    private NativeAdListener mListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onAdLoaded(this);
        }
    }

    public void destroy() {
        mListener = null;
    }
}
