/*
 * Abstract base for a native-ad card that holds a headline, a call-to-action button and an
 * ad-choices icon. Subclasses render ads from each supported network through the update overloads.
 * The link field and getLink give them a shared click-through URL, and setAdChoices shows the icon
 * and makes it open its own URL.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.avocarrot.androidsdk.CustomModel;
import com.facebook.ads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.nativeads.InMobiNativeAdResponse;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class NativeAdView extends FrameLayout {
    @BindView(R.id.native_headline)
    protected TextViewFont headlineView;

    @BindView(R.id.native_button)
    protected TextViewFont buttonView;

    @BindView(R.id.native_ad_choices)
    protected ImageView adChoicesView;

    /**
     * Set by subclass update methods, and can be read by click listeners when a tap happens.
     */
    protected String link; //click-through link of the native ad

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public String getLink() {
        return link;
    }

    /**
     * Lists the views that count as the ad's clickable area, as chosen by each subclass layout.
     */
    public abstract List<View> getClickableViews();

    /**
     * One overload per ad network type. Each one replaces the card's content with that ad's
     * fields.
     */
    public abstract void update(AppLovinNativeAd ad);

    public abstract void update(NativeAd ad);

    public abstract void update(InMobiNativeAdResponse ad);

    public abstract void update(CustomModel ad);

    public abstract void update(StaticNativeAd nativeAd);

    protected void setAdChoices(String iconUrl, String linkUrl) {
        // Makes the icon visible again, since an earlier update may have hidden it.
        adChoicesView.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(iconUrl).into(adChoicesView);
        // Parsed once here, so each tap opens the URL passed in this call, even if setAdChoices is
        // called again later with a different URL for a different listener.
        Uri uri = Uri.parse(linkUrl);
        adChoicesView.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(browserIntent);
        });
    }
}
