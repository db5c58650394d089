/*
 * Requests native ads from Google Mobile Ads, one AdLoader per wanted ad, and collects app-install
 * and content ads into one list. loadAds sends the requests and starts the load timeout. Each
 * returned ad goes through addAd, which, once adsToLoad ads are in, cancels that timeout, tells
 * the listener on the UI thread and starts the refresh timer. The first failed request reports
 * failure once and makes addAd drop later ads. updateView and isContentAd read the list by
 * position.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.GoogleNativeAds;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdmobNative extends GoogleNativeAds {

    private static final String TAG = "AdmobNative";
    private List<NativeAd> ads;
    /**
     * Set by the first failed request and never cleared here; while it is true, addAd ignores
     * incoming ads.
     */
    boolean failed;


    public AdmobNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
        // Initializes the Mobile Ads SDK with the app id from resources before any load is made.
        MobileAds.initialize(activity.getApplicationContext(), activity.getString(R.string.key_admob_app_id));


    }

    @Override
    public void loadAds() {
        Log.e(TAG, "loadAds");
        try {

            // A fresh list for each call, so ads from an earlier load are no longer counted or
            // shown.
            ads = new ArrayList<>();

            String key = activity.getString(R.string.key_admob_native);

            // Each loader asks for one ad, so adsToLoad requests go out; with adsToLoad 3, the
            // third ad to arrive fires the loaded callback.
            for (int i = 0; i < adsToLoad; ++i) {

                AdLoader adLoader = new AdLoader.Builder(activity, key)
                        .forAppInstallAd(ad -> addAd(ad))
                        .forContentAd(ad -> addAd(ad))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e(TAG, "onAdFailedToLoad " + errorCode);
                                // Reports failure only once per instance: if two of three requests
                                // fail, onAdFailed runs once and the remaining ad is dropped by
                                // addAd.
                                if (!failed) {
                                    Utils.runOnUiThread(activity, () ->  listener.onAdFailed());
                                    failed = true;
                                }

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(true)
                                .build())
                        .build();

                AdRequest.Builder request = new AdRequest.Builder();
                request.addTestDevice("9599C1EFA68F02026CA512C47259BF70");

                adLoader.loadAd(request.build());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadAds", e);
        }

        // Reached after the catch as well, so the load timeout is started even when building a
        // request threw.
        startCheckAdLoadTimer();
    }

    final void addAd(NativeAd ad) {
        if (failed)
            return;
        if (ad != null) {
            Log.e(TAG, "ad " + ad);
            ads.add(ad);
            // Only the ad that brings the count to adsToLoad fires this; earlier ads are only
            // stored.
            if (ads.size() >= adsToLoad) {
                cancelCheckAdLoadTimer();
                Utils.runOnUiThread(activity, () -> listener.onNativeAdsLoaded());
                startRefreshTimer();
            }

        }
    }

    @Override
    public int getNumberOfAds() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void updateView(NativeAdView adView, int pos) {
        Log.e(TAG, "updateView");
        // ads is created in loadAds, so this must not run before it; an out-of-range position is
        // logged and left unbound.
        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return;
        }
        NativeAd ad = ads.get(pos);

        NativeAdGameListView view = adView.findViewById(R.id.native_container);

        // The cast follows the view's type, so the ad at pos must be of the matching format;
        // isContentAd(pos) tells which view to use.
        if (adView instanceof NativeContentAdView)
            view.update((NativeContentAd) ad, (NativeContentAdView) adView);
        else if (adView instanceof com.google.android.gms.ads.formats.NativeAppInstallAdView)
            view.update((NativeAppInstallAd) ad, (NativeAppInstallAdView) adView);

        // Registers the ad with the view after its assets have been filled in.
        adView.setNativeAd(ad);


    }

    @Override
    public boolean isContentAd(int pos) {
        // Out-of-range positions count as not content.
        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return false;
        }

        return ads.get(pos) instanceof NativeContentAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each ad is cast to its own format before destroy is called on it.
        if (ads != null && !ads.isEmpty()) {
            for (NativeAd ad : ads) {
                if (ad instanceof NativeAppInstallAd)
                    ((NativeAppInstallAd) ad).destroy();
                else if (ad instanceof NativeContentAd)
                    ((NativeContentAd) ad).destroy();

            }
        }

    }

}
