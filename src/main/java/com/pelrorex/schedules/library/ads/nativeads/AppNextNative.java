/*
 * Native ad provider that reports failure as soon as a load is asked for and always reports zero
 * ads.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;

import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

public class AppNextNative extends NativeAds {


    public AppNextNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    @Override
    public void loadAds() {
        // Called directly on the caller's thread, not posted through Utils.runOnUiThread as the
        // other providers here do.
        listener.onAdFailed();
    }

    @Override
    public int getNumberOfAds() {
        return 0;
    }

    @Override
    public void updateView(NativeAdView adView, int pos) {

    }


}
