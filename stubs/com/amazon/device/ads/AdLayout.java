// Stand-in for Amazon Mobile Ads (AdLayout): a banner that never fills.
package com.amazon.device.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View implements Ad {
    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The options are ignored, and the failure comes on a later main-loop turn, never inside this
     * call.
     */
    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onAdFailedToLoad(this, new AdError("No fill"));
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
