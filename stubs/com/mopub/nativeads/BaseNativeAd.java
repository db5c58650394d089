// Stand-in for the MoPub SDK (nativeads.BaseNativeAd).
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
