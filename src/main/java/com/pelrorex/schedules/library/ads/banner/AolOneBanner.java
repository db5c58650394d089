/*
 * Wraps the Millennial Media InlineAd as a BannerAd. The constructor initializes MMSDK with the
 * application object and passes the AdManager keywords as user data. getAdView creates an InlineAd
 * against the parent container it is given and attaches a listener. loadAd then sets the refresh
 * interval and requests a banner-sized ad. getAdView returns null on every path, so the caller
 * gets no view to add. Each failure notice is posted through Utils.runOnUiThread before reaching
 * the listener.
 */
package com.pelrorex.schedules.library.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.millennialmedia.InlineAd;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.utils.Utils;

public class AolOneBanner extends BannerAd {
	private static final String TAG = "AolOneBanner";
	
	private InlineAd ad;

	/**
	 * Initialization errors are only logged; getAdView and loadAd still run later and report their
	 * own failures.
	 */
	public AolOneBanner(Activity context, AdFailedListener listener) {
		super(context, listener);

		try {
			MMSDK.initialize(SportsApp.get());
			
			UserData data = new UserData().setKeywords(AdManager.get().getKeywordsAsString());
			MMSDK.setUserData(data);
		
		} catch (Exception e) {
			Log.e(TAG, "MMSDK.initialize", e);
		}
	}
	
	@Override public View getAdView(ViewGroup parent) {
		Log.e(TAG, "getView");
		
		try {
			ad = InlineAd.createInstance(activity.getString(R.string.key_millenial), parent);
			ad.setListener(new InlineAd.InlineListener() {				
				@Override public void onRequestSucceeded(InlineAd ad) {
					Log.e(TAG, "onRequestSucceeded");
				}				
				@Override public void onRequestFailed(InlineAd ad, InlineAd.InlineErrorStatus errorStatus) {
					Log.e(TAG, "onRequestFailed: " + errorStatus);
					
					Utils.runOnUiThread(activity, new Runnable() {
						@Override public void run() {
							listener.onAdFailed();
						}
					});
				}				
				@Override public void onClicked(InlineAd ad) {}				
				@Override public void onResize(InlineAd ad, int width, int height) {}				
				@Override public void onResized(InlineAd ad, int width, int height, boolean flag) {}				
				@Override public void onExpanded(InlineAd ad) {}				
				@Override public void onCollapsed(InlineAd ad) {}				
				@Override public void onAdLeftApplication(InlineAd ad) {}
			});
		
		} catch (Exception e) {
			Log.e(TAG, "getAdView", e);
			Utils.runOnUiThread(activity, new Runnable() {
				@Override public void run() {
					listener.onAdFailed();
				}
			});
		}
		
		// Returned on success as well as on failure.
		return null;
	}

	@Override
	public void loadAd() {
		try {
			if (ad != null) {
				// The inherited REFRESH is multiplied by 1000 here, while InMobiBanner passes it
				// unchanged; a value of 30 becomes 30000.
				ad.setRefreshInterval(REFRESH * 1000);
				ad.request(new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER));
				
				Log.e(TAG, "ad loaded");
			}
			
		} catch (Exception e) {
			Log.e(TAG, "loadAd", e);
			Utils.runOnUiThread(activity, new Runnable() {
				@Override public void run() {
					listener.onAdFailed();
				}
			});
		}
	}
}
