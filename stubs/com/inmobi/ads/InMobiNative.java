// Stand-in for the InMobi SDK (ads.InMobiNative): native loads that never fill.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InMobiNative {
    private final NativeAdListener listener;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill")));
    }

    public Object getAdContent() {
        return null;
    }

    /**
     * Does nothing here; the SDK's bind ties the ad to the view for impression tracking.
     */
    public static void bind(View view, InMobiNative ad) {
    }

    public interface NativeAdListener {
        void onAdDisplayed(InMobiNative ad);

        void onAdDismissed(InMobiNative ad);

        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onUserLeftApplication(InMobiNative ad);
    }
}
