/* Plain stand-in for the Audience Network ad SDK (com.facebook.ads): the ad service is not rebuilt here. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int mHeightDp;

    private AdSize(int heightDp) {
        mHeightDp = heightDp;
    }
}
