/*
 * Base for every ad placement, holding the host activity, a failure listener and two scheduled
 * timers: a repeating refresh that hands off to the subclass's refreshAd, and a one-shot load
 * watchdog that reports failure. Both timers run on the shared scheduler from Utils and post their
 * work to the activity's UI thread, and destroy stops both.
 */
package com.pelrorex.schedules.library.ads;

import android.app.Activity;
import android.util.Log;

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class Ad {
    private static final String TAG = "Ad";
    public static final int REFRESH = 45; // seconds
    /**
     * Seconds a load may take before startCheckAdLoadTimer reports failure.
     */
    private static final int LOAD_AD = 4; // seconds
    public Activity activity;
    public AdFailedListener listener;
    private ScheduledFuture refresh;
    private ScheduledFuture adLoad;

    public Ad(Activity context, AdFailedListener listener) {
        this.activity = context;
        this.listener = listener;
    }

    public void startRefreshTimer() {
        // Cancelling first keeps at most one refresh schedule per ad; the first tick comes REFRESH
        // seconds after the call, then one every REFRESH seconds.
        cancelRefreshTimer();
        refresh = Utils.getScheduler().scheduleAtFixedRate(() -> Utils.runOnUiThread(activity, this::doRefreshAd), REFRESH, REFRESH, TimeUnit.SECONDS);
    }

    protected void cancelRefreshTimer() {
        if (refresh != null) {
            refresh.cancel(true);
            refresh = null;
        }
    }

    protected void startCheckAdLoadTimer() {
        // Fires once after LOAD_AD seconds unless cancelCheckAdLoadTimer runs first, then calls
        // listener.onAdFailed on the UI thread.
        cancelCheckAdLoadTimer();
        adLoad = Utils.getScheduler().schedule(() -> Utils.runOnUiThread(activity, () -> {
            Log.e(TAG, "LoadTimer " + this);
            listener.onAdFailed();
        }), LOAD_AD, TimeUnit.SECONDS);
    }

    final void doRefreshAd() {
        // Skips the refresh while the app's main activity is missing or finishing, so ticks after
        // teardown do nothing.
        if (SportsApp.get().getMainActivity() != null && !SportsApp.get().getMainActivity().isFinishing()) {
            refreshAd();
        }
    }

    protected abstract void refreshAd();

    public void cancelCheckAdLoadTimer() {
        if (adLoad != null) {
            adLoad.cancel(true);
            adLoad = null;
        }
    }

    public void destroy() {
        Log.e(TAG, "destroy " + this);
        cancelRefreshTimer();
        cancelCheckAdLoadTimer();
    }
}
