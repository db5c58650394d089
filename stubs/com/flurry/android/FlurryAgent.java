// Stand-in for Flurry analytics (FlurryAgent): initialization does nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static void init(Context context, String apiKey) {
    }
}
