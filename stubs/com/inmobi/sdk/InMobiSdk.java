// Stand-in for the InMobi SDK (sdk.InMobiSdk): settings are ignored.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

public class InMobiSdk {
    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static void setLocation(Location location) {
    }

    public enum LogLevel {
        DEBUG
    }
}
