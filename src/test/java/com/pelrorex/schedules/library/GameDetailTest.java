package com.pelrorex.schedules.library;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.FootballGameFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** Tapping an NFL game opens its football screen with the plays from /req/game/{id}. */
    @Test
    public void tapShowsServerDetail() {
        MainActivity main = AppRunner.launch();
        tapGame(main, "Cowboys");
        View screen = main.getWindow().getDecorView();
        AppRunner.idleUntil(() -> AppRunner.screenText(screen).contains("P.Nolan pass short right to Z.Quinn for 12 yards"));
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertTrue(top instanceof FootballGameFragment);
    }

    /** In the plays list the quarter shows beside the first play of each quarter, not beside the others. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void playsShowQuarterAtItsFirstPlay() {
        MainActivity main = AppRunner.launch();
        tapGame(main, "Cowboys");
        View screen = main.getWindow().getDecorView();
        AppRunner.idleUntil(() -> AppRunner.screenText(screen).contains("P.Nolan pass short right to Z.Quinn for 12 yards"));
        AppRunner.click(main, main.findViewById(R.id.tab_all));
        ViewGroup plays = main.findViewById(R.id.plays_list);
        int withQuarter = 0;
        int plain = 0;
        for (int i = 0; i < plays.getChildCount(); i++) {
            TextView time = plays.getChildAt(i).findViewById(R.id.time);
            if (time != null) {
                if (time.getText().toString().contains("\n")) {
                    withQuarter++;
                } else {
                    plain++;
                }
            }
        }
        assertTrue(withQuarter > 0 && plain > 0);
    }

    /** When /req/game/{id} cannot be reached, the game screen says its details may be out of date. */
    @Test
    public void failedFetchShowsNotice() throws Exception {
        MainActivity main = AppRunner.launch();
        AppRunner.stopServer();
        tapGame(main, "Cowboys");
        View screen = main.getWindow().getDecorView();
        AppRunner.idleUntil(() -> AppRunner.screenText(screen).contains("Connection lost. Game details may not be up to date."));
    }

    private static void tapGame(MainActivity main, String team) {
        RecyclerView list = main.findViewById(R.id.game_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.screenText(list.getChildAt(i)).contains(team)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(team + " not listed");
    }
}
