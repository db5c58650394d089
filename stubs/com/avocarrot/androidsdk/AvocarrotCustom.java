// Stand-in for the Avocarrot SDK (AvocarrotCustom): loads that never fill.
package com.avocarrot.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AvocarrotCustom {
    private AvocarrotCustomListener listener;

    /**
     * Activity, key and placement are all dropped, so nothing is ever requested.
     */
    public AvocarrotCustom(Activity activity, String apiKey, String placement) {
    }

    public void setSandbox(boolean sandbox) {
    }

    public void setLogger(boolean enabled, String level) {
    }

    public void setListener(AvocarrotCustomListener listener) {
        this.listener = listener;
    }

    public void loadAds(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onAdError(AdError.NO_FILL);
        });
    }

    public void handleClick(CustomModel ad) {
    }

    public void clear() {
    }
}
