/*
 * Loads adsToLoad InMobi native ads, each through its own request and callback, and turns each
 * ad's JSON content into an InMobiNativeAdResponse for display. loadAds sets up the SDK with the
 * key and the last known location, then starts one request per ad. Each success is appended to the
 * shared ads list; reaching adsToLoad reports success on the UI thread and cancels the load check
 * timer, which is started at the end of loadAds. The failed flag lets only the first failure be
 * reported, and any success after it is ignored. updateView parses an ad's content, fills the view
 * and binds the view to the ad.
 */
package com.pelrorex.schedules.library.ads.nativeads;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.sdk.InMobiSdk;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.ads.NativeAds;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InMobiNative extends NativeAds {

    private static final String TAG = "InMobiNative";

    List<com.inmobi.ads.InMobiNative> ads;
    List<InMobiNativeAdResponse> responses;
    /**
     * Shared by every request's callback. Once set to true, it stays true for this object, because
     * nothing here clears it.
     */
    boolean failed;

    public InMobiNative(Activity activity, NativeAdListener listener, int adsToLoad) {
        super(activity, listener, adsToLoad);
    }

    public void loadAds() {

        try {
            ads = new ArrayList<>();
            responses = new ArrayList<>();

            InMobiSdk.init(activity, activity.getString(R.string.key_inmobi_native));
            if (Utils.isDebugBuild()) {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }
            InMobiSdk.setLocation(Utils.getLastKnownLocation());
            // The placement string resource is parsed as a long. A value that is not numeric
            // throws, and the catch below reports the failure.
            long placementId = Long.valueOf(activity.getString(R.string.key_inmobi_placement_native));

            // Each pass creates a separate ad with its own listener, and all of them share ads and
            // failed.
            for (int i = 0; i < adsToLoad; i++) {

                com.inmobi.ads.InMobiNative nativeAd = new com.inmobi.ads.InMobiNative(activity, placementId, new com.inmobi.ads.InMobiNative.NativeAdListener() {
                    @Override
                    public void onAdDisplayed(com.inmobi.ads.InMobiNative inMobiNative) {
                    }

                    @Override
                    public void onAdDismissed(com.inmobi.ads.InMobiNative inMobiNative) {
                    }

                    @Override
                    public void onAdLoadSucceeded(com.inmobi.ads.InMobiNative inMobiNative) {

                        // After a failure has been reported, later successes are not counted.
                        if (!failed) {
                            try {
                                ads.add(inMobiNative);

                                // Example with adsToLoad 2: the first success gives size 1 and
                                // nothing happens; the second gives size 2, which reports the
                                // batch as loaded and stops the check timer.
                                if (ads.size() >= adsToLoad) {
                                    Utils.runOnUiThread(activity, () -> listener.onNativeAdsLoaded());
                                    cancelCheckAdLoadTimer();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "onAdLoadSucceeded, failed", e);

                                if (!failed) {
                                    Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                                    failed = true;
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdLoadFailed(com.inmobi.ads.InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        Log.w(TAG, "onAdLoadFailed, " + (inMobiAdRequestStatus != null ? inMobiAdRequestStatus.toString() : ""));

                        // Only the first failure from any request reaches the listener.
                        if (!failed) {
                            Utils.runOnUiThread(activity, () -> listener.onAdFailed());
                            failed = true;
                        }
                    }

                    @Override
                    public void onUserLeftApplication(com.inmobi.ads.InMobiNative inMobiNative) {
                    }
                });

                nativeAd.load();
            }

        } catch (Exception e) {
            Log.e(TAG, "exception, failed", e);
            listener.onAdFailed();
        }

        // This sits outside the try, so the check timer also starts after an exception has been
        // caught and reported.
        startCheckAdLoadTimer();
    }

    public int getNumberOfAds() {
        return ads == null ? 0 : ads.size();
    }

    public void updateView(NativeAdView view, int pos) {

        if (pos >= ads.size()) {
            Log.e(TAG, "ads too small");
            return;
        }

        com.inmobi.ads.InMobiNative ad = ads.get(pos);

        // Content that is missing or is not a String cannot be parsed. In that case the failure is
        // reported and the view is left untouched.
        if (ad.getAdContent() == null || !(ad.getAdContent() instanceof String)) {
            Log.e(TAG, "updateView, failed");
            listener.onAdFailed();
            return;
        }

        Log.e(TAG, (String) ad.getAdContent());

        // The content is parsed again on every call; the responses list is not used for caching.
        InMobiNativeAdResponse response = getResponse(ad);
        view.update(response);

        com.inmobi.ads.InMobiNative.bind(view, ad);
    }

    /**
     * Gson deserializes the ad's JSON string into a response object. The result is null when the
     * content is missing or is not a String, so callers must check first, as updateView does.
     */
    private InMobiNativeAdResponse getResponse(com.inmobi.ads.InMobiNative ad) {
        InMobiNativeAdResponse response = null;
        if (ad.getAdContent() != null && ad.getAdContent() instanceof String) {
            Gson gson = new Gson();
            response = gson.fromJson((String) ad.getAdContent(), new TypeToken<InMobiNativeAdResponse>() {
            }.getType());
        } else {
            Log.e(TAG, "ad content empty");
        }
        return response;
    }

    /**
     * Only the base class cleanup runs here; the InMobi ad objects in ads are not destroyed or
     * cleared.
     */
    public void destroy() {
        super.destroy();
    }
}
