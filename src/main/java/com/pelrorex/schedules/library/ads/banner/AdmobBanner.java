/*
 * Wraps Google's AdView as a BannerAd: the constructor initializes MobileAds with the app id,
 * getAdView builds a smart banner and stores it, loadAd sends a plain request to the stored view,
 * and destroy detaches and releases it. Load errors from the SDK and throwables caught in loadAd
 * both end in the inherited listener's onAdFailed.
 */
package com.pelrorex.schedules.library.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.BannerAd;

public class AdmobBanner extends BannerAd {
    private static final String TAG = "AdmobBanner";
    
    /**
     * Set by getAdView and cleared by destroy; loadAd and destroy do nothing while it is null, so
     * getAdView must run first.
     */
    private AdView adView;    
    
    public AdmobBanner(Activity activity, AdFailedListener listener) {
        super(activity, listener);
        
        MobileAds.initialize(activity.getApplicationContext(), activity.getString(R.string.key_admob_app_id));
    }
    
    @Override
    public View getAdView(ViewGroup parent) {
        Log.e(TAG, "getAdView " + this);
        try {
            adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.key_admob));
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new AdListener() {
                @Override public void onAdFailedToLoad(int errorCode) {
                    Log.e(TAG, "onAdFailedToLoad, errorCode=" + errorCode);
                    super.onAdFailedToLoad(errorCode);                    
                    listener.onAdFailed();
                }
            });            
            Log.e(TAG, "ad view created");
            
            return adView;
            
        } catch(Exception e) {
            Log.e(TAG, "getAdView", e);
        }
        
        // Reached only when setup threw; the exception is logged but the listener is not called,
        // so the caller gets a null view.
        return null;
    }
    
    @Override
    public void loadAd() {
        try {
            if (adView != null) {
                AdRequest.Builder builder = new AdRequest.Builder();

                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);

                Log.e(TAG, "ad loaded");
            }

        } catch(Error ee) {
            Log.e(TAG, "loadAd", ee);
            listener.onAdFailed();
        } catch(Exception e) {
            Log.e(TAG, "loadAd", e);
            listener.onAdFailed();
        }
    }

    @Override public void destroy() {
        super.destroy();

        if (adView != null) {
            // Detached before being destroyed; nulling the field makes later loadAd and destroy
            // calls no-ops.
            Views.removeFromParent(adView);
            adView.destroy();
            adView = null;
        }
    }
}
