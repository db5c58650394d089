package com.pelrorex.schedules.library;

import android.view.View;
import android.widget.TextView;

import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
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

    /** After a poll that cannot reach the server, the list and then the game screen poll on and show the next score. */
    @Test
    public void pollsGoOnAfterAFailedRequest() throws Exception {
        MainActivity main = AppRunner.launch();
        View screen = main.getWindow().getDecorView();
        failOnePoll(20);
        app.server.setScore(1501, 24, 20, false);
        AppRunner.idleUntil(() -> {
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            return AppRunner.screenText(screen).contains("Cowboys\n24\nBuccaneers\n20\n");
        });

        GameDetailTest.tapGame(main, "Cowboys");
        AppRunner.idleUntil(() -> AppRunner.screenText(screen).contains(" plays • "));
        TextView awayScore = main.findViewById(R.id.game_header).findViewById(R.id.away_score);
        failOnePoll(15);
        app.server.setScore(1501, 31, 20, false);
        AppRunner.idleUntil(() -> {
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            AppRunner.frames(main);
            return "31".equals(awayScore.getText().toString());
        });
    }

    /** When the live update on coming back to the list fails, the list stays on the week being viewed. */
    @Test
    public void failedUpdateOnReturnKeepsTheWeek() throws Exception {
        MainActivity main = AppRunner.launch();
        View screen = main.getWindow().getDecorView();
        TextView title = main.findViewById(R.id.titlebar).findViewById(R.id.titlebar_title);
        AppRunner.click(main, main.findViewById(R.id.titlebar).findViewById(R.id.previous));
        assertEquals("Week 14", title.getText().toString());
        GameDetailTest.tapGame(main, "Panthers");
        AppRunner.idleUntil(() -> main.getGameFragment() != null);

        app.server.shutdown();
        main.onBackPressed();
        AppRunner.idleUntil(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return AppRunner.screenText(screen).contains("Connection lost. Scores may not be up to date.");
        });
        assertEquals("Week 14", title.getText().toString());
    }

    /** Points the app at a port where no server listens for the polls due in the next seconds, then back at the server. */
    private void failOnePoll(long seconds) throws Exception {
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object client = instance.get(null);
        String url = System.getProperty("schedules.api.url");
        System.setProperty("schedules.api.url", "http://127.0.0.1:1/");
        instance.set(null, new ApiClient());
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        instance.set(null, client);
        System.setProperty("schedules.api.url", url);
    }
}
