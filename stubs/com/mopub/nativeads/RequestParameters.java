// Stand-in for the MoPub SDK (nativeads.RequestParameters).
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    private RequestParameters() {
    }

    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, CALL_TO_ACTION_TEXT
    }

    public static final class Builder {
        /**
         * The assets are dropped, and build carries no settings.
         */
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
