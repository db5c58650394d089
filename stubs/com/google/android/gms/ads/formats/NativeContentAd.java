// Stand-in for the Google Mobile Ads SDK (formats.NativeContentAd).
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
    public abstract void destroy();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
