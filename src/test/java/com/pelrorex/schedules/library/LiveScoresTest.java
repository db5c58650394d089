package com.pelrorex.schedules.library;

import android.view.View;

import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {

    private final TestScheduler clock = new TestScheduler();

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    @Before
    public void setUp() throws Exception {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** The game list polls /req/live while a game is in progress and shows the new score. */
    @Test
    public void pollRedrawsLiveScore() {
        MainActivity main = AppRunner.launch();
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRunner.screenText(screen).contains("Cowboys\n17\nBuccaneers\n20\n"));

        app.server.setScore(1501, 24, 20, false);
        AppRunner.idleUntil(() -> {
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            return AppRunner.screenText(screen).contains("Cowboys\n24\nBuccaneers\n20\n");
        });
    }
}
