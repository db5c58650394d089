/*
 * Loads a batch of Facebook native ads through one NativeAdsManager and hands them out by position
 * to NativeAdView instances. loadAds creates the manager and its listener, then starts an
 * asynchronous load. When the manager reports loaded ads, they are copied into the ads list only
 * if the unique count reaches adsToLoad; the listener is then told on the UI thread and the base
 * class refresh timer starts. updateView fills and registers a view for one index, and destroy
 * frees every held ad and detaches the manager's listener.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FacebookNative extends NativeAds {

    private static final String TAG = "FacebookNative";

    List<NativeAd> ads;
    NativeAdsManager manager;

    public FacebookNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    protected void loadAds() {
        Log.e(TAG, "loadAds " + this);

        // A new list is made on each load, so getNumberOfAds reports 0 until onAdsLoaded fills it.
        ads = new ArrayList<>();
        try {

            // Create a native ads manager for the requested number of ads
            manager = new NativeAdsManager(activity, activity.getString(R.string.key_facebook_native), adsToLoad);

            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    try {
                        // A partial batch counts as a failure. For example, with adsToLoad 3 and
                        // only 2 unique ads, onAdFailed fires and the list stays empty.
                        if (manager.getUniqueNativeAdCount() < adsToLoad) {
                            listener.onAdFailed();
                        } else {
                            // Each pass takes the next unique ad from the manager, up to the count
                            // the manager reports.
                            for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
                                NativeAd ad = manager.nextNativeAd();
                                ads.add(ad);
                            }
                            Utils.runOnUiThread(activity, () -> listener.onNativeAdsLoaded());
                            startRefreshTimer();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                        Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                }
            });

            // The listener must be set before this call, because the loaded or failed result
            // arrives through it.
            manager.loadAds(NativeAd.MediaCacheFlag.ALL);
        } catch (Exception e) {
            Log.e(TAG, "loadAds", e);
            listener.onAdFailed();
        }
    }

    public int getNumberOfAds() {
        return ads == null ? 0 : ads.size();
    }

    public void updateView(NativeAdView adView, int pos) {
        // An index past the loaded ads is logged and ignored. This check expects loadAds to have
        // run, so that ads is not null.
        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return;
        }

        NativeAd ad = ads.get(pos);

        adView.update(ad);
        // Registration comes after update, so that the view's clickable children are tied to the
        // ad that is now shown.
        ad.registerViewForInteraction(adView, adView.getClickableViews());
    }

    public void destroy() {
        super.destroy();

        if (ads != null && !ads.isEmpty()) {
            for (NativeAd ad : ads) {
                ad.destroy();
            }
            ads.clear();
        }

        if (manager != null) {
            // With the listener removed, a load result that arrives later no longer reaches this
            // object.
            manager.setListener(null);
            manager = null;
        }
    }

}
