/*
 * Base for native ads that load a batch of ads and fill list item views with them by position;
 * loading starts as soon as an object is constructed and repeats on every refresh tick.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.View;

import com.pelrorex.schedules.library.utils.Utils;

public abstract class BaseNativeAds extends Ad {
    public static final int ADS_TO_LOAD = 3;
    public static final int NATIVE_REPEAT_POSITION = 8;
    public int adsToLoad;
    /**
     * Holds the same object as Ad.listener, typed as NativeAdListener so loaded events can be
     * reported.
     */
    public NativeAdListener listener;

    public BaseNativeAds(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener);
        this.adsToLoad = adsToLoad;
        this.listener = listener;

        // Posted to the UI thread, so construction alone starts a load.
        Utils.runOnUiThread(activity, this::loadAds);
    }

    @Override
    protected void refreshAd() {
        Utils.runOnUiThread(activity, this::loadAds);
    }

    protected abstract void loadAds();

    public abstract void updateView(View view, int pos);

    public abstract int getNumberOfAds();

    public NativeAdListener getNativeAdsListener() {
        return listener;
    }
}
