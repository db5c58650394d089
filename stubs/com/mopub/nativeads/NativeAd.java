// Stand-in for the MoPub SDK (nativeads.NativeAd): never created, since requests never fill.
package com.mopub.nativeads;

import android.view.View;

public abstract class NativeAd {
    public abstract void prepare(View view);

    public abstract void renderAdView(View view);

    public abstract void destroy();
}
