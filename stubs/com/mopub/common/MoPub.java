// Stand-in for the MoPub SDK (common.MoPub): settings are ignored.
package com.mopub.common;

public class MoPub {
    public static void setLocationAwareness(LocationAwareness locationAwareness) {
    }

    public enum LocationAwareness {
        NORMAL
    }
}
