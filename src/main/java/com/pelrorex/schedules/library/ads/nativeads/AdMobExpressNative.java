/*
 * Native ad provider that passes its constructor arguments to NativeAds and reports the requested
 * adsToLoad as its ad count.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;

import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

public class AdMobExpressNative extends NativeAds{




    public AdMobExpressNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void updateView(NativeAdView adView, int pos) {

    }

    @Override
    public int getNumberOfAds() {
        // Returns the requested count, not a count of ads that have actually loaded.
        return adsToLoad;
    }


}
