package com.pelrorex.schedules.library.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrorex.schedules.library.AppRunner;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.util.Collections;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    private MainActivity main;
    private View titleBar;

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    @Before
    public void setUp() throws Exception {
        main = AppRunner.launch();
        titleBar = main.findViewById(R.id.titlebar);
    }

    /** The list opens on this week and pages by week, with scores and status, through the title bar's buttons. */
    @Test
    public void listShowsWeekAndPagesWithTitleBar() {
        assertEquals("Week 15", title());

        click(R.id.previous);
        assertEquals("Week 14", title());
        assertTrue(list(), list().contains("Panthers\n1-1\n17\nFalcons\n1-1\n34\nFinal\n"));

        click(R.id.next);
        assertEquals("Week 15", title());
    }

    /** A coming game's row shows the total beside the away team and the spread beside the home team. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void comingGameShowsTotalAndSpread() {
        assertTrue(list(), list().contains("Browns\n0-2\n51\nPatriots\n1-0\n-6\n"));
    }

    /** Paging stops at the season's first and last weeks. */
    @Test
    public void pagingStopsAtSeasonEnds() {
        for (int i = 0; i < 3; i++) {
            click(R.id.previous);
        }
        assertEquals("Week 13", title());

        for (int i = 0; i < 6; i++) {
            click(R.id.next);
        }
        assertEquals("Week 18", title());
    }

    /** A week with byes ends with the teams on bye; a full week has no bye row. */
    @Test
    public void byeWeekListsTeamsOnBye() {
        assertFalse(listEnd().contains("Bye"));

        click(R.id.previous);
        assertTrue(listEnd().endsWith("Bye\nSteelers, Saints\n"));
    }

    /** A playoff game stored before its start time is known leaves the season's weeks as they were. */
    @Test
    public void gameWithoutStartKeepsWeeks() {
        League league = Sports.get().getAppLeague();
        Map<LocalDate, String> weeks = league.getWeeks();
        Game game = new Game();
        game.setId(9999);
        game.setLeagueId(league.getId());
        game.setWeek("Wild Card");
        GameDataSource.get().updateGames(Collections.singletonList(game));

        league.markGamesDirty();
        assertEquals(weeks, league.getWeeks());
    }

    private void click(int id) {
        titleBar.findViewById(id).performClick();
        AppRunner.idleUntil(() -> true);
    }

    private String title() {
        return ((TextView) titleBar.findViewById(R.id.titlebar_title)).getText().toString();
    }

    private String list() {
        return AppRunner.screenText(main.findViewById(R.id.game_list));
    }

    private String listEnd() {
        RecyclerView list = main.findViewById(R.id.game_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.idleUntil(() -> true);
        return list();
    }
}
