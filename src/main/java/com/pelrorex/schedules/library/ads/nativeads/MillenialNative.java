/*
 * An empty placeholder with the same method names as the other native ad classes; it loads nothing
 * and always reports zero ads.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

public class MillenialNative {

    int adsLoaded;

    public void doShow() {
    }

    private void adLoaded() {
    }

    public void updateView(NativeAdView adView, int pos) {
    }

    public int getNumberOfAds() {
        return 0;
    }

    public void doCleanUp() {
    }
}
