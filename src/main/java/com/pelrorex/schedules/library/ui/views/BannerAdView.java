/*
 * Shows a banner ad by trying ad networks in the order of the AdManager's banner list until one
 * supplies an ad view; in the paid flavor the view is hidden instead. The view registers itself as
 * the failure listener, so a failed load moves on to the next network. At most one BannerAd is
 * kept: the previous one is destroyed before the next network is tried and when the view is
 * detached.
 */
package com.pelrorex.schedules.library.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrorex.schedules.library.ads.AdFailedListener;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAd;
import com.pelrorex.schedules.library.utils.FlavorUtil;

import java.util.LinkedList;
import java.util.Queue;

public class BannerAdView extends FrameLayout implements AdFailedListener
{
	BannerAd bannerAd;
	/**
	 * These are the networks not yet tried, consumed by poll(); the queue stays null in the paid
	 * flavor.
	 */
	Queue<String> adNetworks;

	public BannerAdView(Context context)
	{
		super(context);
	}

	public BannerAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (FlavorUtil.isPaid())
		{
			setVisibility(GONE);
		}
		else
		{
			adNetworks = new LinkedList<>();
			adNetworks.addAll(AdManager.get().getBannerAdsList());
			showNextAdNetwork();
		}
	}

	private void showNextAdNetwork()
	{
		if (bannerAd != null)
		{
			bannerAd.destroy();
			bannerAd = null;
		}
		// Once the queue is empty no further network is tried, and the last ad has already been
		// destroyed.
		if (!adNetworks.isEmpty())
		{
			String network = adNetworks.poll();
			// The context is cast to Activity, so this view must be inflated with an Activity
			// context or the cast throws.
			bannerAd = AdManager.get().getBannerAd(network, (Activity)getContext(), this);
			if (bannerAd == null)
			{
				// Recursion depth is bounded by the number of queued networks, since each call
				// polls one.
				showNextAdNetwork();
			}
			else
			{
				View adView = bannerAd.getAdView(this);
				if (adView == null)
				{
					showNextAdNetwork();
				}
				else
				{
					// Removing the previous network's view keeps at most one ad view in the frame.
					removeAllViews();
					setVisibility(VISIBLE);
					addView(adView);
					bannerAd.loadAd();
				}
			}
		}
	}

	@Override
	public void onAdFailed()
	{
		showNextAdNetwork();
	}

	@Override
	public void onDetachedFromWindow()
	{
		if (bannerAd != null)
		{
			bannerAd.destroy();
			bannerAd = null;
		}
		super.onDetachedFromWindow();
	}
}
