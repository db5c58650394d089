/*
 * Banner ad placement: subclasses supply a view and a load routine, and each refresh tick simply
 * reloads the banner.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BannerAd extends Ad {
    public BannerAd(Activity context, AdFailedListener listener) {
        super(context, listener);
    }

    public abstract View getAdView(ViewGroup parent);

    public abstract void loadAd();

    @Override
    protected void refreshAd() {
        loadAd();
    }
}
