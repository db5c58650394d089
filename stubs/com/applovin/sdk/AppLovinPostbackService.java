// Stand-in for the AppLovin SDK (sdk.AppLovinPostbackService): postbacks are never sent.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinPostbackService {
    public void dispatchPostbackAsync(String url, AppLovinPostbackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPostbackFailure(url, -1));
    }
}
