// Stand-in for Firebase Analytics (FirebaseAnalytics): the last 100 event names are kept in EVENTS.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<String> EVENTS = new ArrayList<>();

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        EVENTS.add(name);
        if (EVENTS.size() > 100)
            EVENTS.remove(0);
    }
}
