/*
 * Fills the game list's compact native ad row from whichever ad network delivered the ad. Each
 * network's update shows the headline and call to action through show, then either sets the
 * AdChoices icon or hides it, and decides whether the row itself opens a link. The Google
 * overloads only hide the row's own icon.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.avocarrot.androidsdk.CustomModel;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.ads.nativeads.InMobiNativeAdResponse;

import java.util.Arrays;
import java.util.List;

/**
 * Native ad shown as a row of the game list: headline and call to action only.
 */
public class NativeAdGameListView extends NativeAdView {

    public NativeAdGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<View> getClickableViews() {
        return Arrays.asList(headlineView, buttonView);
    }

    @Override
    public void update(AppLovinNativeAd ad) {
        // AppLovin supplies a click URL, so this row opens the browser itself; no AdChoices icon
        // is shown.
        show(ad.getTitle(), ad.getCtaText(), ad.getClickUrl());
        adChoicesView.setVisibility(GONE);
    }

    @Override
    public void update(NativeAd ad) {
        // No URL is passed, so the row gets no listener of its own and the click is left to the
        // network.
        show(ad.getAdTitle(), ad.getAdCallToAction(), null);
        // The icon is shown only when both the icon and its URL exist; otherwise it is hidden.
        if (ad.getAdChoicesIcon() != null && ad.getAdChoicesIcon().getUrl() != null) {
            setAdChoices(ad.getAdChoicesIcon().getUrl(), ad.getAdChoicesLinkUrl());
        } else {
            adChoicesView.setVisibility(GONE);
        }
    }

    @Override
    public void update(InMobiNativeAdResponse ad) {
        // Like AppLovin, InMobi gives a landing URL, so the row opens it and hides AdChoices.
        show(ad.getTitle(), ad.getCta(), ad.getLandingURL());
        adChoicesView.setVisibility(GONE);
    }

    @Override
    public void update(CustomModel ad) {
        show(ad.getTitle(), ad.getCTAText(), null);
        // The ad's own availability flag decides whether the icon and its redirect are shown.
        if (ad.getAdChoices().isAvailable()) {
            setAdChoices(ad.getAdChoices().getIconUrl(), ad.getAdChoices().getRedirectionUrl());
        } else {
            adChoicesView.setVisibility(GONE);
        }
    }

    @Override
    public void update(StaticNativeAd nativeAd) {
        show(nativeAd.getTitle(), nativeAd.getCallToAction(), null);
        // link is assigned after show, which has just set it to null, so it ends up holding the
        // click destination.
        link = nativeAd.getClickDestinationUrl();
        // The privacy icon needs both its image and its click-through URL; with either missing it
        // is hidden.
        if (nativeAd.getPrivacyInformationIconClickThroughUrl() != null
                && nativeAd.getPrivacyInformationIconImageUrl() != null) {
            setAdChoices(nativeAd.getPrivacyInformationIconImageUrl(),
                    nativeAd.getPrivacyInformationIconClickThroughUrl());
        } else {
            adChoicesView.setVisibility(GONE);
        }
    }

    /**
     * The Google views draw their own AdChoices icon.
     */
    public void update(NativeContentAd ad, NativeContentAdView adView) {
        adChoicesView.setVisibility(GONE);
    }

    public void update(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        adChoicesView.setVisibility(GONE);
    }

    /**
     * With a link the row opens it in the browser; without one the network handles the click.
     */
    private void show(String headline, String button, String url) {
        headlineView.setText(headline);
        buttonView.setText(button);
        link = url;
        // The listener reads link when tapped rather than capturing url, and a null url removes
        // any listener left from an earlier ad on a reused row.
        setOnClickListener(url == null ? null : view ->
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }
}
