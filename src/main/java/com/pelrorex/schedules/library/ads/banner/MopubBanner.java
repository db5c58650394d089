/*
 * Wraps MoPub's MoPubView as a BannerAd, choosing the tablet or phone ad unit with Utils.isTablet.
 * getAdView builds the view with autorefresh on, attaches a listener and starts the inherited
 * load-check timer. The loaded and failed callbacks both cancel that timer, and the failed
 * callback then posts the listener call to the UI thread. loadAd requests an ad from the stored
 * view, refreshAd forces a MoPub refresh, and destroy detaches and releases the view.
 */
package com.pelrorex.schedules.library.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.util.Views;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.utils.Utils;

public class MopubBanner extends BannerAd {
    private static final String TAG = "MopubBanner";

    private MoPubView moPubView;

    public MopubBanner(Activity context, AdFailedListener listener) {
        super(context, listener);
    }
    
    @Override
    public View getAdView(ViewGroup parent) {
    	Log.e(TAG, "getView");
    	    	
    	try { 
    	    int resId = Utils.isTablet() ? R.string.key_mopub_tablet : R.string.key_mopub; 
    	    moPubView = new MoPubView(activity); 
    	    moPubView.setAdUnitId(activity.getString(resId));
            moPubView.setAutorefreshEnabled(true); 
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() { 
				@Override public void onBannerLoaded(MoPubView banner) {
                    Log.i(TAG, "showMopubAd, onBannerLoaded");
                    cancelCheckAdLoadTimer();
				}
				
				@Override public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
					Log.e(TAG, "onBannerFailed " + ((errorCode != null) ? errorCode.toString() : ""));
                    // Cancelled on failure as well as success, so the timer stops once either
                    // result arrives.
                    cancelCheckAdLoadTimer();

                    Utils.runOnUiThread(activity, new Runnable() { 
                        @Override public void run() {
                            listener.onAdFailed();
                        }
                    });
				}
				
				@Override public void onBannerClicked(MoPubView banner) {}
				@Override public void onBannerExpanded(MoPubView banner) {}
				@Override public void onBannerCollapsed(MoPubView banner) {}
			});

    	    // Started once the listener is attached, before loadAd issues the first request.
    	    startCheckAdLoadTimer();
    	    
            Log.e(TAG, "ad view created");
            
            return moPubView;
            
        } catch(Exception e) {
            Log.e(TAG, "getAdView", e);
        }
    	
    	return null;
    }

    @Override
    public void loadAd() {
    	try {
    	    if (moPubView != null) { 
    	        moPubView.loadAd();
    	    	
    	        Log.e(TAG, "ad loaded");
    	    } 
    	    
    	}  catch(Exception e) {
            Log.e(TAG, "loadAd", e);
            listener.onAdFailed();
		} 
    }
    
    /**
     * No null check: calling this before getAdView has built the view, or after destroy has
     * cleared it, throws NullPointerException.
     */
    @Override protected void refreshAd() { 
    	moPubView.forceRefresh();
	}

    @Override public void destroy() {
        super.destroy();

        if (moPubView != null) {
            // Detached before destroy; nulling the field makes loadAd skip a released view.
            Views.removeFromParent(moPubView);
            moPubView.destroy();
            moPubView = null;
        }
    }
}
