/*
 * Loads adsToLoad MoPub native ads and renders them by position into NativeAdView instances.
 * loadAds builds one request that asks for title, text, icon and call-to-action assets. It then
 * creates one MoPubNative per ad, each using that request and a shared NativeAdRenderer, and every
 * loaded ad is appended to the shared ads list. When the list reaches exactly adsToLoad, the
 * listener is told on the UI thread, the base refresh timer starts and the load check timer is
 * cancelled. The failed flag reports only the first failure and drops later results. destroy frees
 * each held ad and the MoPubNative stored in the field.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;
import android.util.Log;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAdRenderer;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class MopubNative extends NativeAds {

    private static final String TAG = "MopubNative";

    List<NativeAd> ads;
    boolean failed;
    /**
     * Overwritten on each loop pass, so after loadAds it holds the loader of the last request.
     */
    private MoPubNative moPubNative;

    public MopubNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    public void loadAds() {
        Log.e(TAG, "loadAds " + this);

        try {
            String mopubKey = activity.getString(R.string.key_mopub_native);

            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

            RequestParameters params = new RequestParameters.Builder().
                    desiredAssets(desiredAssets)
                    .build();

            // A single renderer instance is registered on every loader.
            MoPubAdRenderer<StaticNativeAd> renderer = new NativeAdRenderer();

            ads = new ArrayList<>();

            for (int i = 0; i < adsToLoad; i++) {

                moPubNative = new MoPubNative(activity, mopubKey, new MoPubNative.MoPubNativeNetworkListener() {

                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {

                        if (!failed) {
                            try {
                                ads.add(nativeAd);

                                // An exact match fires once. For example, with adsToLoad 3, only
                                // the third success (size 3) reports the batch, starts refreshing
                                // and stops the check timer.
                                if (ads.size() == adsToLoad) {
                                    Utils.runOnUiThread(activity, () -> listener.onNativeAdsLoaded());
                                    startRefreshTimer();
                                    cancelCheckAdLoadTimer();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "", e);
                                if (!failed) {
                                    Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                                    failed = true;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Log.e(TAG, "onNativeFail " + errorCode.toString());

                        if (!failed) {
                            Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                            failed = true;
                        }
                    }
                });
                moPubNative.registerAdRenderer(renderer);
                // The loop index is passed as the request's sequence number.
                moPubNative.makeRequest(params, i);
            }

            // The check timer starts only after every request has been issued, and not at all if
            // an exception is thrown above.
            startCheckAdLoadTimer();

        } catch (Exception e) {
            Log.e(TAG, "loadAds ", e);
            listener.onAdFailed();
        }
    }

    public int getNumberOfAds() {
        return ads == null ? 0 : ads.size();
    }

    public void updateView(NativeAdView adView, int pos) {
        // An index past the loaded ads is logged and ignored. This check expects ads to be
        // non-null, which loadAds ensures.
        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return;
        }

        // prepare is called on the view before renderAdView fills it with the ad's assets.
        ads.get(pos).prepare(adView);
        ads.get(pos).renderAdView(adView);
    }

    public void destroy() {
        super.destroy();

        if (ads != null && !ads.isEmpty()) {
            for (NativeAd ad : ads) {
                ad.destroy();
            }
            ads.clear();
        }

        // Destroying the loader and dropping the reference ends this object's hold on it.
        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
        }
    }
}
