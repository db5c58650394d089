/*
 * Launches the main screen and checks how the crash reporter is set up. It then clicks the first
 * game row and waits until the game-screen event reaches both analytics clients.
 * FirebaseAnalytics.EVENTS and Tracker.HITS are static collections that the test reads. They are
 * cleared just before the click, so only events from that tap count. firstGameRow finds the row
 * with a depth-first walk of the view tree.
 */
package com.pelrorex.schedules.library;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.views.GameView;

import java.util.Map;

import org.acra.ACRA;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** Crash reports carry the flavor and go over HTTPS; opening a game reaches Firebase Analytics and Google Analytics. */
    @Test
    public void crashReportsAndEventsReachReporters() {
        MainActivity main = AppRunner.launch();
        // The "flavor" custom data names the build variant under test.
        assertEquals("nfl paid google", ACRA.getErrorReporter().getCustomData("flavor"));
        assertTrue(ACRA.getConfig().formUri().startsWith("https://"));

        FirebaseAnalytics.EVENTS.clear();
        Tracker.HITS.clear();
        firstGameRow(main.getWindow().getDecorView()).performClick();
        AppRunner.idleUntil(() -> FirebaseAnalytics.EVENTS.contains("screen_game"));
        // The last hit recorded is the one from opening the game; its value is the game id, 1501.
        Map<String, String> hit = Tracker.HITS.get(Tracker.HITS.size() - 1);
        assertEquals("screen_game", hit.get("category"));
        assertEquals("1501", hit.get("value"));
    }

    /**
     * Walks depth-first in child order and returns the first GameView found; it returns null when
     * the tree holds none.
     */
    private static View firstGameRow(View view) {
        if (view instanceof GameView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = firstGameRow(group.getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
