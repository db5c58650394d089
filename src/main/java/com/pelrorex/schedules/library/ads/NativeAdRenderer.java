/*
 * MoPub renderer that shows static native ads in the app's game-list ad layout: createAdView
 * inflates the layout, and renderAdView fills it with one ad and makes it visible.
 */
package com.pelrorex.schedules.library.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;

public class NativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        // The parent only supplies layout parameters; the inflated view is returned unattached.
        return LayoutInflater.from(context).inflate(R.layout.view_ad_native_game_list, parent, false);
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull StaticNativeAd nativeAd) {
        // Views of any other type are left untouched, with their visibility unchanged.
        if (view instanceof NativeAdGameListView) {
            NativeAdGameListView adView = (NativeAdGameListView) view;
            adView.update(nativeAd);
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd baseNativeAd) {
        // Accepts every native ad type, not only static ones.
        return true;
    }
}
