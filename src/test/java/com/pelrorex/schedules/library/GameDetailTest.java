/*
 * Checks the game screen that opens from the game list. Tapping a row by team name opens the
 * football fragment with plays fetched from the server, and the plays list marks where quarters
 * start. The header reacts to a game ending, and the header and a play row are also bound directly
 * with stored games. Tests wait by polling the screen text until the expected lines appear.
 */
package com.pelrorex.schedules.library;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrorex.schedules.library.model.FootballDrivePlay;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.FootballGameFragment;
import com.pelrorex.schedules.library.ui.game.DrivePlayView;
import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.utils.Serializer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // The click draws and idles frames so the list redraws and its animation settles before
        // the rows are read.
        AppRunner.click(main, main.findViewById(R.id.tab_all));
        ViewGroup plays = main.findViewById(R.id.plays_list);
        int withQuarter = 0;
        int plain = 0;
        for (int i = 0; i < plays.getChildCount(); i++) {
            TextView time = plays.getChildAt(i).findViewById(R.id.time);
            if (time != null) {
                // A newline in the time text means the quarter was added under the clock; rows
                // without one count as plain.
                if (time.getText().toString().contains("\n")) {
                    withQuarter++;
                } else {
                    plain++;
                }
            }
        }
        // Both counts must be above zero, so a quarter on every row and a quarter on no row both
        // fail.
        assertTrue(withQuarter > 0 && plain > 0);
    }

    /** When the shown live game ends, its header shows the final score with no possession marker. */
    @Test
    public void endedGameHeaderHasNoPossession() {
        MainActivity main = AppRunner.launch();
        tapGame(main, "Cowboys");
        // Game 1501 is changed on the server, and the header is then polled until its status reads
        // Final.
        app.server.setScore(1501, 17, 20, true);
        AppRunner.idleUntil(() -> main.findViewById(R.id.game_header) != null
                && "Final".equals(((TextView) main.findViewById(R.id.game_header).findViewById(R.id.status)).getText().toString()));
        View header = main.findViewById(R.id.game_header);
        // Index 0 of getCompoundDrawables is the left drawable; null means neither score has a
        // possession marker.
        assertNull(((TextView) header.findViewById(R.id.away_score)).getCompoundDrawables()[0]);
        assertNull(((TextView) header.findViewById(R.id.home_score)).getCompoundDrawables()[0]);
    }

    /** A header updated for a live game and then for a coming one shows the coming game's stadium and time. */
    @Test
    public void headerShowsTimeOfComingGame() {
        MainActivity main = AppRunner.launch();
        GameHeaderView header = (GameHeaderView) LayoutInflater.from(main).inflate(R.layout.view_game_header, null);
        // Binding a live game and then a coming one checks that the second update shows the time
        // row whatever the first update did.
        header.update(GameDataSource.get().getGame(1501), true);
        header.update(GameDataSource.get().getGame(1503), false);
        assertEquals(View.VISIBLE, header.findViewById(R.id.time_layout).getVisibility());
        assertTrue(((TextView) header.findViewById(R.id.time)).getText().toString().startsWith("Gillette Stadium"));
    }

    /** A play without down and distance, such as a kickoff, binds to a row with an empty down. */
    @Test
    public void kickoffRowHasNoDown() {
        MainActivity main = AppRunner.launch();
        Gson gson = Serializer.get().getGson();
        DrivePlayView row = (DrivePlayView) LayoutInflater.from(main).inflate(R.layout.view_drive_play, null);
        // Keys are the model's field names as they stand. The first play has dd, and the second
        // lacks it, so the row must blank the down that the first binding set.
        row.update(gson.fromJson("{\"dd\":\"1st & 10 on DAL 25\",\"c\":\"15:00\",\"q\":\"1\",\"d\":\"P.Nolan pass short left\"}",
                FootballDrivePlay.class), GameDataSource.get().getGame(1501), null);
        row.update(gson.fromJson("{\"c\":\"15:00\",\"q\":\"2\",\"d\":\"K.Lawson kicks 65 yards\"}",
                FootballDrivePlay.class), GameDataSource.get().getGame(1501), "1");
        assertEquals("", ((TextView) row.findViewById(R.id.down)).getText().toString());
        assertEquals("K.Lawson kicks 65 yards", ((TextView) row.findViewById(R.id.description)).getText().toString());
    }

    /** When /req/game/{id} cannot be reached, the game screen says its details may be out of date. */
    @Test
    public void failedFetchShowsNotice() throws Exception {
        MainActivity main = AppRunner.launch();
        // Stopping the server before the tap makes the game detail request fail.
        AppRunner.stopServer();
        tapGame(main, "Cowboys");
        View screen = main.getWindow().getDecorView();
        AppRunner.idleUntil(() -> AppRunner.screenText(screen).contains("Connection lost. Game details may not be up to date."));
    }

    /**
     * The first laid-out row whose shown text holds the team name is clicked. Rows outside the
     * layout are not searched, and a missing team fails the test.
     */
    static void tapGame(MainActivity main, String team) {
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
