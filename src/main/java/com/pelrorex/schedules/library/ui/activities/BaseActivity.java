/*
 * Keeps SportsApp's active activity pointing at whichever screen is resumed and gives subclasses
 * an analytics instance created on first use.
 */
package com.pelrorex.schedules.library.ui.activities;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrorex.schedules.library.SportsApp;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Registers itself with SportsApp as the active activity while it is in front.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();
        SportsApp.get().setActiveActivity(this);
    }

    @Override
    protected void onPause() {
        // Clears only its own registration, so a screen that already registered itself is not
        // reset to null.
        if (SportsApp.get().getActiveActivity() == this) {
            SportsApp.get().setActiveActivity(null);
        }
        super.onPause();
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // Created once per activity and reused on later calls.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }
}
