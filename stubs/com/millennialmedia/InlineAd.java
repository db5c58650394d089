// Stand-in for the Millennial Media SDK (InlineAd): inline requests that never fill.
package com.millennialmedia;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class InlineAd {
    private InlineListener listener;

    private InlineAd() {
    }

    /**
     * Keeps neither placement id nor container and never throws, whereas the SDK's createInstance
     * declares MMException; request also ignores its metadata.
     */
    public static InlineAd createInstance(String placementId, ViewGroup container) {
        return new InlineAd();
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int refreshInterval) {
    }

    public void request(InlineAdMetadata metadata) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onRequestFailed(this, new InlineErrorStatus());
        });
    }

    public interface InlineListener {
        void onRequestSucceeded(InlineAd ad);

        void onRequestFailed(InlineAd ad, InlineErrorStatus errorStatus);

        void onClicked(InlineAd ad);

        void onResize(InlineAd ad, int width, int height);

        void onResized(InlineAd ad, int width, int height, boolean isClosed);

        void onExpanded(InlineAd ad);

        void onCollapsed(InlineAd ad);

        void onAdLeftApplication(InlineAd ad);
    }

    public static class InlineErrorStatus {
        @Override
        public String toString() {
            return "No fill";
        }
    }

    public static class AdSize {
        public static final AdSize BANNER = new AdSize();
    }

    public static class InlineAdMetadata {
        public InlineAdMetadata setAdSize(AdSize adSize) {
            return this;
        }
    }
}
