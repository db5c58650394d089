/*
 * Wraps Facebook Audience Network's AdView as a BANNER_HEIGHT_50 BannerAd. getAdView builds the
 * view from the placement id resource, with a listener that forwards SDK errors to the inherited
 * failure listener. loadAd asks the stored view to load, and destroy detaches and releases it.
 * loadAd does nothing before getAdView has stored a view or after destroy has cleared it.
 */
package com.pelrorex.schedules.library.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.BannerAd;

public class FacebookBanner extends BannerAd {
    private static final String TAG = "FacebookBanner";
    
    /**
     * Protected, so subclasses reach the same view; set by getAdView, cleared by destroy.
     */
    protected AdView adView;
    
    public FacebookBanner(Activity context, AdFailedListener listener) {
        super(context, listener);
    }
    
    @Override
    public View getAdView(ViewGroup parent) {
        Log.e(TAG, "getAdView " + this);
        try {
            adView = new AdView(activity, activity.getString(R.string.key_facebook_banner), AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError " + ((adError != null) ? adError.getErrorMessage() : ""));
                    // Any SDK error reports failure, whether or not it carries a message.
                    listener.onAdFailed();
                }
                
                @Override public void onAdLoaded(Ad ad) {}
                @Override public void onAdClicked(Ad ad) {}
            });
            
            Log.e(TAG, "ad view created");
            
            return adView;
            
        } catch(Exception e) {
            Log.e(TAG, "getAdView", e);
        }
        
        // Null after a setup exception, which is only logged; the listener hears nothing from this
        // path.
        return null;
    }
    
    @Override
    public void loadAd() {
        try {
            if (adView != null) {
                adView.loadAd();
                Log.e(TAG, "ad loaded");
            }
            
        } catch(Exception e) {
            Log.e(TAG, "loadAd", e);
            listener.onAdFailed();
        }
    }

    @Override public void destroy() {
        super.destroy();
        
        if (adView != null) {
            Views.removeFromParent(adView);
            adView.destroy();
            adView = null;
        }
    }
}
