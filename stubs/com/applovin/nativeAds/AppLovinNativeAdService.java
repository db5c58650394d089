// Stand-in for the AppLovin SDK (nativeAds.AppLovinNativeAdService): native loads that never fill.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

public class AppLovinNativeAdService {
    private static final int NO_FILL = 204;

    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdsFailedToLoad(NO_FILL));
    }
}
