/*
 * Wraps the InMobi banner as a BannerAd. getAdView initializes the SDK with the account key, sets
 * debug logging and the last known location, and parses the placement id resource as a long. It
 * then builds a banner with the inherited REFRESH interval and centered 320 by 50 layout params
 * scaled by Measure.densityInt, and starts the inherited load-check timer. A successful load
 * cancels that timer. loadAd asks the stored banner to load. Failures from the SDK or from loadAd
 * go to the listener.
 */
package com.pelrorex.schedules.library.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.sdk.InMobiSdk;
import com.mopub.common.util.Views;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.Map;

public class InMobiBanner extends BannerAd {
	private static final String TAG = "InMobiBanner";
	
	/**
	 * Fully qualified because this class has the same simple name.
	 */
	private com.inmobi.ads.InMobiBanner adView;

	public InMobiBanner(Activity context, AdFailedListener listener) {
		super(context, listener);
	}
	
	@Override
	public View getAdView(ViewGroup parent) {
		Log.e(TAG, "getView");
		
		try {
			InMobiSdk.init(activity, activity.getString(R.string.key_inmobi));
			if (Utils.isDebugBuild())
				InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
			InMobiSdk.setLocation(Utils.getLastKnownLocation());
			
			// Long.valueOf throws NumberFormatException for a non-numeric resource; the catch
			// below logs it and getAdView returns null.
			long placementId = Long.valueOf(activity.getString(R.string.key_inmobi_placement_banner));
			
			adView = new com.inmobi.ads.InMobiBanner(activity, placementId);
			adView.setRefreshInterval(REFRESH);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Measure.densityInt(320), Measure.densityInt(50));
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            adView.setLayoutParams(params);
			adView.setListener(new com.inmobi.ads.InMobiBanner.BannerAdListener() {				
				@Override public void onAdLoadSucceeded(com.inmobi.ads.InMobiBanner banner) {
					// Cancels the check timer started at the end of getAdView.
					cancelCheckAdLoadTimer();
				}
				
				@Override public void onAdLoadFailed(com.inmobi.ads.InMobiBanner banner, InMobiAdRequestStatus status) {
					Log.e(TAG, "onAdLoadFailed: " + (status != null ? status.toString() : ""));
					listener.onAdFailed();
				}				
				@Override public void onAdInteraction(com.inmobi.ads.InMobiBanner banner, Map<Object, Object> params) {}				
				@Override public void onAdDisplayed(com.inmobi.ads.InMobiBanner banner) {}				
				@Override public void onAdDismissed(com.inmobi.ads.InMobiBanner banner) {}				
				@Override public void onUserLeftApplication(com.inmobi.ads.InMobiBanner banner) {}				
				@Override public void onAdRewardActionCompleted(com.inmobi.ads.InMobiBanner banner, Map<Object, Object> rewards) {}
			});
			
			Log.e(TAG, "ad view created");			
			startCheckAdLoadTimer();
			
			return adView;
		
		} catch (Exception e) {
			Log.e(TAG, "getAdView", e);
		}
		
		return null;
	}

	@Override
	public void loadAd() {
		try {
			if (adView != null) {
				adView.load();				
				Log.e(TAG, "ad loaded");
			}
			
		} catch (Exception e) {
			Log.e(TAG, "loadAd", e);
			listener.onAdFailed();
		}
	}	

	@Override public void destroy() {
		super.destroy();

		if (adView != null) {
			Views.removeFromParent(adView);
			// The banner is only detached and the reference dropped; no SDK release call is made
			// here.
			adView = null;
		}
	}
}
