/*
 * Declares one callback for views that display a Google Mobile Ads native ad.
 */
package com.pelrorex.schedules.library.ui.views;

import com.google.android.gms.ads.formats.NativeAd;

public interface GoogleNativeAdView {
    void update(NativeAd ad);
}
