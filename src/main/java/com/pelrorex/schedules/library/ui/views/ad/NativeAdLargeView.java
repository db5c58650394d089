/*
 * Fills a large native-ad card with the content of an ad from one of five ad network types: a
 * headline, a call-to-action button, an image area and an optional ad-choices icon. After
 * inflation the views are bound. Each update overload then picks one of two image areas: the
 * network's MediaView for Facebook ads, or an ImageView that Picasso fills from a URL for the
 * others. Most overloads also set the inherited link field and either add a view-wide click
 * listener that opens it in a browser or clear any existing listener.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.avocarrot.androidsdk.CustomModel;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.nativeads.InMobiNativeAdResponse;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class NativeAdLargeView extends NativeAdView {

    /**
     * Log tag used by every update overload. Each one logs at error level, not debug.
     */
    private static final String TAG = "NativeAdLargeView";

    @BindView(R.id.native_image)
    protected ImageView imageView;

    /**
     * Only shown for Facebook ads. The other overloads hide it and show imageView instead.
     */
    @BindView(R.id.native_media)
    protected MediaView mediaView;

    public NativeAdLargeView(Context context) {
        super(context);
    }

    public NativeAdLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdLargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the layout's children exist, so the bound fields are null until inflation
        // finishes. Calling update before then throws a NullPointerException.
        ButterKnife.bind(this);
    }

    @Override
    public List<View> getClickableViews() {
        // The button and both image areas are returned, including whichever one is currently GONE.
        return Arrays.asList(buttonView, imageView, mediaView);
    }

    @Override
    public void update(AppLovinNativeAd ad) {
        Log.e(TAG, "AppLovinNativeAd update " + ad.getImageUrl());
        // Visibility is set on every update because one view instance can be reused for ads from
        // different networks.
        mediaView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        //load image
        if (ad.getImageUrl() != null) {
            Picasso.with(getContext()).load(ad.getImageUrl()).into(imageView);
        }

        headlineView.setText(ad.getTitle());
        buttonView.setText(ad.getCtaText());
        // Stored in the shared field. The listener below reads it at tap time, so a later update
        // that changes link also changes where this listener goes.
        link = ad.getClickUrl();

        //no adChoices icon for applovin
        adChoicesView.setVisibility(GONE);

        //open the click url in a browser
        setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            getContext().startActivity(browserIntent);
        });
    }

    @Override
    public void update(NativeAd ad) {
        Log.e(TAG, "facebook update " + ad.getAdCoverImage());
        mediaView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);

        //show cover media through the media view
        NativeAd.Image adCoverImage = ad.getAdCoverImage();
        mediaView.setNativeAd(ad);
        mediaView.setAutoplay(false); //disable video autoplay

        //adjust view size
        if (mediaView.getLayoutParams()!=null) {
            // The cover image's reported height is copied into the layout params as is. For
            // example, a cover height of 627 gives a MediaView height of 627 pixels.
            mediaView.getLayoutParams().height = adCoverImage.getHeight();
        }

        //loadImage adChoices icon
        if (ad.getAdChoicesIcon()!=null && ad.getAdChoicesIcon().getUrl()!=null) {
            // The icon is shown only when both the icon and its URL are present. Otherwise it is
            // hidden.
            setAdChoices(ad.getAdChoicesIcon().getUrl(),
                    ad.getAdChoicesLinkUrl());
        } else {
            adChoicesView.setVisibility(GONE);
        }

        //set text
        headlineView.setText(ad.getAdTitle());
        buttonView.setText(ad.getAdCallToAction());

        // Removes any listener left by an earlier AppLovin or InMobi update, so a tap on the card
        // does not open that older link.
        setOnClickListener(null);
    }

    @Override
    public void update(InMobiNativeAdResponse ad) {
        Log.e(TAG, "InMobiNativeAdResponse update " + ad);
        mediaView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        //load image
        if (ad.getImage()!=null && ad.getImage().url!=null) {
            Picasso.with(getContext()).load(ad.getImage().url).into(imageView);
        }

        headlineView.setText(ad.getTitle());
        buttonView.setText(ad.getCta());
        link = ad.getLandingURL();
        setOnClickListener(v -> {
            // The link is read through the tapped view's getLink. Because the listener is set on
            // this view, that is the same link field.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((NativeAdLargeView) v).getLink()));
            getContext().startActivity(browserIntent);
        });
    }

    @Override
    public void update(CustomModel ad) {
        Log.e(TAG, "Avocarrot update " + ad.getImageUrl());
        mediaView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        //load image
        if (ad.getImageUrl()!=null) {
            Picasso.with(getContext()).load(ad.getImageUrl()).into(imageView);
        }

        headlineView.setText(ad.getTitle());
        buttonView.setText(ad.getCTAText());

        //loadImage avocarrot adChoices icon
        if (ad.getAdChoices().isAvailable()) {
            setAdChoices(ad.getAdChoices().getIconUrl(),
                    ad.getAdChoices().getRedirectionUrl());
        } else {
            adChoicesView.setVisibility(GONE);
        }
    }

    @Override
    public void update(StaticNativeAd nativeAd) {
        Log.e(TAG, "Mopub update " + nativeAd.getMainImageUrl());
        mediaView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        //load image
        if (nativeAd.getMainImageUrl()!=null) {
            Picasso.with(getContext()).load(nativeAd.getMainImageUrl()).into(imageView);
        }

        headlineView.setText(nativeAd.getTitle());
        buttonView.setText(nativeAd.getCallToAction());
        // The click URL is stored, but the listener is cleared in the next step, so a tap on the
        // card does not open this link.
        link = nativeAd.getClickDestinationUrl();

        setOnClickListener(null);

        // Both the privacy icon image URL and its click-through URL must be non-null before the
        // icon is shown.
        if (nativeAd.getPrivacyInformationIconClickThroughUrl()!=null
                && nativeAd.getPrivacyInformationIconImageUrl()!=null) {
            setAdChoices(nativeAd.getPrivacyInformationIconImageUrl(),
                    nativeAd.getPrivacyInformationIconClickThroughUrl());
        } else {
            adChoicesView.setVisibility(GONE);
        }
    }
}
