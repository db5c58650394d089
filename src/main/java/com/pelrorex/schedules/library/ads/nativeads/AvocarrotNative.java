/*
 * Loads native ads from Avocarrot through an AvocarrotCustom client and collects each returned
 * batch in one list. loadAds builds the client and registers a listener that appends batches and
 * reports loaded or failed on the UI thread. It then sends adsToLoad requests and starts the load
 * timeout, which the first full set cancels. updateView binds the ad at a position and routes
 * clicks back to the client. destroy clears the client and detaches its listener.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotCustomListener;
import com.avocarrot.androidsdk.CustomModel;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AvocarrotNative extends NativeAds {

    private static final String TAG = "AvocarrotNative";
    List<CustomModel> ads;
    AvocarrotCustom avocarrot;


    public AvocarrotNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    @Override
    public void loadAds() {
        Log.e(TAG, "loadAds " + this);
        try {
            // Each call builds a new client and an empty list, so ads from an earlier load are
            // dropped.
            avocarrot = new AvocarrotCustom(activity, activity.getString(R.string.key_avocarrot_api), activity.getString(R.string.key_avocarrot_list));
            // Debug builds use sandbox mode with full SDK logging.
            if (Utils.isDebugBuild()) {
                avocarrot.setSandbox(true);
                avocarrot.setLogger(true, "ALL");
            }
            ads = new ArrayList<>();



            avocarrot.setListener(new AvocarrotCustomListener() {
                @Override
                public void onAdLoaded(List<CustomModel> avoAds) {
                    try {
                        super.onAdLoaded(avoAds);
                        // A null batch reports failure without touching the stored list.
                        if (avoAds == null) {
                            Log.e(TAG, "ads is null, failed");
                            Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                        } else {
                            ads.addAll(avoAds);
                            // Loaded once adsToLoad ads are in. Every later batch at or over the
                            // threshold calls onNativeAdsLoaded again.
                            if (ads.size() >= adsToLoad) {
                                Utils.runOnUiThread(activity, () -> listener.onNativeAdsLoaded());
                                cancelCheckAdLoadTimer();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "exception getting ads, failed", e);
                        Utils.runOnUiThread(activity, () -> listener.onAdFailed());

                    }
                }

                // Each error reports failure, so several failing requests call onAdFailed several
                // times.
                @Override
                public void onAdError(AdError error) {
                    super.onAdError(error);
                    Log.e(TAG, "onAdError, failed");
                    Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                }


            });

            // The argument runs from 1 to adsToLoad; with adsToLoad 3 the calls are loadAds(1),
            // loadAds(2) and loadAds(3).
            for (int i = 0; i < adsToLoad; ++i)
                avocarrot.loadAds(i+1);

            // An exception above starts it in the catch instead, so a failed setup is still
            // reported by the timeout unless ads from a request already sent arrive first.
            startCheckAdLoadTimer();

        } catch (Exception e) {
            Log.e(TAG, "", e);
            startCheckAdLoadTimer();
        }

    }

    @Override
    public void updateView(NativeAdView adView, int pos) {
        // ads is created in loadAds, so this must not run before it; positions past the list are
        // logged and skipped.
        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return;
        }
        CustomModel ad = ads.get(pos);

        adView.update(ad);

        // Replaces any earlier click listener, so a reused view sends clicks for the ad bound to
        // it last.
        adView.setOnClickListener(v -> avocarrot.handleClick(ad));
    }

    @Override
    public int getNumberOfAds() {

        // Zero before loadAds has created the list.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null if loadAds never ran or the client constructor threw.
        if (avocarrot != null) {
            avocarrot.clear();
            avocarrot.setListener(null);
        }
    }

}
