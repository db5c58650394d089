/*
 * Native ad base whose views are Google Mobile Ads NativeAdView instances; the generic updateView
 * casts and forwards, so passing any other view type throws ClassCastException.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAdView;

public abstract class GoogleNativeAds extends BaseNativeAds {

    public GoogleNativeAds(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    public abstract void updateView(NativeAdView view, int pos);

    public void updateView(View view, int pos) {
        updateView((NativeAdView) view, pos);
    }

    public abstract boolean isContentAd(int pos);
}
