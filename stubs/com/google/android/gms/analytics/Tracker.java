// Stand-in for Google Analytics (Tracker): the last 100 hits are kept in HITS, tagged with the screen name.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> HITS = new ArrayList<>();

    private String screenName;

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Hits are stored, not sent, and the screen name goes under screen instead of &cd.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("screen", screenName);
        HITS.add(hit);
        if (HITS.size() > 100)
            HITS.remove(0);
    }
}
