// Stand-in for Facebook Audience Network (NativeAd): never created, since the manager never fills.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Abstract here, while the library's class is concrete and built from a placement.
 */
public abstract class NativeAd implements Ad {
    public abstract void registerViewForInteraction(View view, List<View> clickableViews);

    public abstract void destroy();

    public abstract Image getAdCoverImage();

    public abstract Image getAdChoicesIcon();

    public abstract String getAdChoicesLinkUrl();

    public abstract String getAdTitle();

    public abstract String getAdCallToAction();

    public enum MediaCacheFlag {
        ALL
    }

    public abstract static class Image {
        public abstract int getHeight();

        public abstract String getUrl();
    }
}
