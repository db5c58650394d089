/*
 * Wraps Amazon's AdLayout as a BannerAd. getAdView registers the app key, turning on testing and
 * logging in debug builds, then builds an auto-sized layout with a listener. loadAd requests an ad
 * with geolocation targeting, and destroy detaches and releases the layout. The inherited refresh
 * timer is started right after each load request and again whenever the SDK reports a loaded ad.
 * Load errors go to the failure listener.
 */
package com.pelrorex.schedules.library.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.utils.Utils;

public class AmazonBanner extends BannerAd {
	private static final String TAG = "AmazonBanner";
	
	private AdLayout adView;
	/**
	 * True between the SDK's onAdExpanded and onAdCollapsed callbacks.
	 */
	private boolean isExpanded;
	
	public AmazonBanner(Activity activity, AdFailedListener listener) {
		super(activity, listener);
	}
	
	@Override public View getAdView(ViewGroup parent) {
		try {
			AdRegistration.setAppKey(activity.getString(R.string.key_amazon));
			if (Utils.isDebugBuild()) {
				AdRegistration.enableTesting(true);
				AdRegistration.enableLogging(true);
			}
			
			adView = new AdLayout(activity, AdSize.SIZE_AUTO);
			adView.setListener(new AdListener() {	
				@Override public void onAdLoaded(Ad ad, AdProperties adProperties) {
					startRefreshTimer();
				}
				@Override public void onAdFailedToLoad(Ad ad, AdError adError) {
					// adError may be null, so the log falls back to an empty message.
					Log.e(TAG, "onAdFailedToLoad " + (adError != null ? adError.getMessage() : ""));
					listener.onAdFailed();
				}
				@Override public void onAdExpanded(Ad ad) {
					isExpanded = true;
				}	
				@Override public void onAdCollapsed(Ad ad) {
					isExpanded = false;
				}
				@Override public void onAdDismissed(Ad ad) {
				}
			});
			
			return adView;
			
		} catch (Exception e) {
			Log.e(TAG, "getAdView", e);
		}
		
		// Null only when setup threw; this path logs the exception without notifying the listener.
		return null;
	}
	
	@Override
	public void loadAd() {		
		try {
			if (adView != null) {
				AdTargetingOptions adOptions = new AdTargetingOptions();
				adOptions.enableGeoLocation(true);
				
				adView.loadAd(adOptions);
				
				Log.e(TAG, "ad loaded");
				startRefreshTimer();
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
