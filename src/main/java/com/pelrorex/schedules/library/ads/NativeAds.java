/*
 * Native ad base whose views are the app's own NativeAdView; the generic updateView casts and
 * forwards, so any other view type throws ClassCastException.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.View;

import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;

public abstract class NativeAds extends BaseNativeAds {

    public NativeAds(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    public abstract void updateView(NativeAdView view, int pos);

    public void updateView(View view, int pos) {
        updateView((NativeAdView) view, pos);
    }
}
