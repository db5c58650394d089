// Stand-in for the InMobi SDK (ads.InMobiBanner): a banner that never fills.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

public class InMobiBanner extends View {
    private BannerAdListener listener;

    /**
     * The placement id is dropped and setRefreshInterval does nothing, so nothing refreshes,
     * unlike the SDK's self-refreshing banners.
     */
    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshInterval(int seconds) {
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
        });
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }
}
