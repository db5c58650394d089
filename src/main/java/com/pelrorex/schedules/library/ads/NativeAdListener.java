/*
 * Failure callback extended with a notice that native ads finished loading.
 */
package com.pelrorex.schedules.library.ads;

public interface NativeAdListener extends AdFailedListener {
    void onNativeAdsLoaded();
}
