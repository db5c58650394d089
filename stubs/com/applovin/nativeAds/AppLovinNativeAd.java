// Stand-in for the AppLovin SDK (nativeAds.AppLovinNativeAd): never created, since loads never fill.
package com.applovin.nativeAds;

public interface AppLovinNativeAd {
    String getImpressionTrackingUrl();

    String getImageUrl();

    String getTitle();

    String getCtaText();

    String getClickUrl();
}
