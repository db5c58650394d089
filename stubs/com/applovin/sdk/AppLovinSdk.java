// Stand-in for the AppLovin SDK (sdk.AppLovinSdk): hands out the native ad and postback services.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();
    private final AppLovinPostbackService postbackService = new AppLovinPostbackService();

    /**
     * The context is ignored, and every caller gets this one static instance.
     */
    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }

    public AppLovinPostbackService getPostbackService() {
        return postbackService;
    }
}
