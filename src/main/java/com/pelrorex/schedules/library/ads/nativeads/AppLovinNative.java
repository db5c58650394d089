/*
 * Loads native ads from AppLovin in a single request for adsToLoad ads and keeps the returned
 * list. A list of at least that size makes the listener hear of the load on the UI thread and
 * starts the refresh timer; any other outcome reports failure. updateView binds the ad at a
 * position and uses the impressions set so the tracking postback goes out once per ad.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;
import android.util.Log;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppLovinNative extends NativeAds {

    private static final String TAG = "AppLovinNative";
    List<AppLovinNativeAd> ads;
    // Ads whose impression postback has been sent.
    Set<AppLovinNativeAd> impressions = new HashSet<>();



    public AppLovinNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    @Override
    public void loadAds() {
        AppLovinSdk  sdk = AppLovinSdk.getInstance(activity);
        // No load timeout is started here; the result rests on the two callbacks below.
        sdk.getNativeAdService().loadNativeAds(adsToLoad, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded( List nativeAds ) {
                try {
                    // The raw List from the SDK is stored unchecked and replaces any earlier list.
                    ads = nativeAds;
                    // A list of at least adsToLoad ads counts as loaded; a null list throws and
                    // ends in onAdFailed below.
                    if (ads.size() >= adsToLoad) {
                        Utils.runOnUiThread(activity, () -> listener.onNativeAdsLoaded());
                        startRefreshTimer();
                        return;
                    }
                    Log.e(TAG, "loadAds, failed");
                } catch (Exception e) {
                    Log.e(TAG, "loadAds, failed", e);
                }

                // Reached after an exception or a short list.
                Utils.runOnUiThread(activity, () -> listener.onAdFailed());
            }

            @Override
            public void onNativeAdsFailedToLoad( int errorCode ) {
                Log.e(TAG, "loadAds, onNativeAdsFailedToLoad: " + errorCode);
                Utils.runOnUiThread(activity, () -> listener.onAdFailed());
            }
        });


    }

    @Override
    public int getNumberOfAds() {
        // Zero until a load callback has stored a list; a short list that was reported as failed
        // is still counted.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void updateView(NativeAdView adView, int pos) {
        // ads is null until a load callback arrives, so this must run only after one.
        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return;
        }
        AppLovinNativeAd ad = ads.get(pos);

        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);

        // The impression postback is sent the first time an ad is bound, not again when its
        // position is bound again.
        if (impressions.add(ad)) {
            String impressionUrl = ad.getImpressionTrackingUrl();
            // Both outcomes are ignored, so a failed postback is not retried and the ad stays in
            // impressions either way.
            sdk.getPostbackService().dispatchPostbackAsync(impressionUrl, new AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String url) {}

                @Override
                public void onPostbackFailure(String url, int errorCode) {}
            });
        }

        adView.update(ad);

    }

    @Override
    public void destroy() {
        // Only the base cleanup runs; the stored ads and impressions are kept.
        super.destroy();
    }

}
