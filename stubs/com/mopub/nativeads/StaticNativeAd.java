// Stand-in for the MoPub SDK (nativeads.StaticNativeAd): never created, since requests never fill.
package com.mopub.nativeads;

public abstract class StaticNativeAd extends BaseNativeAd {
    public abstract String getMainImageUrl();

    public abstract String getTitle();

    public abstract String getCallToAction();

    public abstract String getClickDestinationUrl();

    public abstract String getPrivacyInformationIconClickThroughUrl();

    public abstract String getPrivacyInformationIconImageUrl();
}
