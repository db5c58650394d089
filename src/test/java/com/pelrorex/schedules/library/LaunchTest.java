/*
 * Checks initialization both through a launch and run on its own. It covers loading the bundled
 * league data, the server sync, the rebuild set off by the reset preference, the failure on a
 * missing schedule resource, and moving old preference files into Settings, Filter and game
 * alarms. Tests block on the first value from InitializationTask.initialize(), which gives 2 when
 * a schedule is missing. NoScheduleResources hides one raw resource by making its identifier
 * lookup return 0.
 */
package com.pelrorex.schedules.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.peristence.ConferenceDataSource;
import com.pelrorex.schedules.library.peristence.DivisionDataSource;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.peristence.LeagueDataSource;
import com.pelrorex.schedules.library.peristence.TeamDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.util.Collections;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** The launcher loads the bundled NFL data, syncs with the server and opens this week's games. */
    @Test
    public void launchLoadsLeagueSyncsAndShowsThisWeek() {
        MainActivity main = AppRunner.launch();

        assertEquals("NFL", LeagueDataSource.get().getLeague(3).getShortName());
        assertEquals(2, ConferenceDataSource.get().getConferencesForLeague(3).size());
        assertEquals(8, DivisionDataSource.get().getDivisionsForLeague(3).size());
        assertEquals(32, TeamDataSource.get().getTeamsForLeague(3).size());
        // A fixed range and count pin how many games are stored for league 3 after the load and
        // the sync.
        assertEquals(93, GameDataSource.get().getGamesForDateRange(new LocalDate(2026, 11, 1), new LocalDate(2027, 2, 1), 3L).size());
        assertEquals("2-0", TeamDataSource.get().getTeam(28).getRecord());
        assertEquals("am", Settings.get().getDefaultAd());
        assertFalse(Settings.get().isFirstLoad());
        String screen = AppRunner.screenText(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Week 15\n"));
        // The expected lines follow screen order: the section title, each team name followed by
        // its score, then the period and clock.
        assertTrue(screen, screen.contains("Live Now\nCowboys\n17\nBuccaneers\n20\n4th Qtr 2:14\n"));
    }

    /** A forced reload rebuilds the tables once and keeps favorite teams and leagues and game alarms. */
    @Test
    public void forcedReloadKeepsFavoritesAndAlarms() {
        // A first run builds the tables before favorites and an alarm are changed on top of them.
        InitializationTask.initialize().toBlocking().first();
        TeamDataSource.get().updateFavorite(17, true);
        LeagueDataSource.get().updateFavorite(3, true);
        Game game = GameDataSource.get().getGame(1601);
        game.setAlarm(30);
        GameDataSource.get().updateGame(game);
        // Emptying the divisions table lets the count below show whether the reload rebuilt it.
        DivisionDataSource.get().deleteAll();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the flag is in place before the next initialization
        // reads it.
        prefs.edit().putBoolean("reset-app-rewrite", true).commit();

        InitializationTask.initialize().toBlocking().first();

        assertEquals(8, DivisionDataSource.get().getAllDivisions().size());
        assertEquals(Collections.singletonList(17L), TeamDataSource.get().getFavoriteIds());
        assertEquals(Collections.singletonList(3L), LeagueDataSource.get().getFavoriteIds());
        assertEquals(30, GameDataSource.get().getGame(1601).getAlarm());

        // After the flag has been used, another run does not rebuild, so the emptied divisions
        // stay at 0.
        DivisionDataSource.get().deleteAll();
        InitializationTask.initialize().toBlocking().first();
        assertEquals(0, DivisionDataSource.get().getAllDivisions().size());
    }

    /** A league whose schedule resource is missing fails the task with 2 and leaves the first load pending. */
    @Test
    @Config(shadows = NoScheduleResources.class)
    public void leagueWithoutScheduleFailsTheTask() {
        // The static name is set before initialize, so the shadow hides the schedule resource from
        // the identifier lookup.
        NoScheduleResources.hidden = "nfl_schedule";

        assertEquals(2, (int) InitializationTask.initialize().toBlocking().first());
        assertEquals("NFL", LeagueDataSource.get().getLeague(3).getShortName());
        // The league row is already written when the task fails, but its games are not, and the
        // first-load flag and migration version stay as they were.
        assertNull(GameDataSource.get().getGame(1501));
        assertTrue(Settings.get().isFirstLoad());
        assertEquals(0, Settings.get().getMigrationVersion());
    }

    /** The first initialization moves the old preference files into Settings, Filter and game alarms. */
    @Test
    public void migrationMovesOldPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        // Each old file is seeded with the keys the migration reads.
        app.getSharedPreferences("updates", Context.MODE_PRIVATE).edit().putString("udt", "2026-12-01T00:00:00Z").commit();
        app.getSharedPreferences("alarms", Context.MODE_PRIVATE).edit().putInt("def_time", 15)
                .putString("alarm_times", "{\"1601\":10,\"999\":5}").commit();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("show_dark_theme", true)
                .putBoolean("show_tv", false).putBoolean("show_scores_today", false).commit();
        app.getSharedPreferences("filter", Context.MODE_PRIVATE).edit().putString("ftyp", "team").putLong("fid", 17).commit();

        InitializationTask.initialize().toBlocking().first();

        Settings settings = Settings.get();
        assertEquals(1, settings.getMigrationVersion());
        assertEquals("2026-12-01T00:00:00Z", settings.getUpdatedSince());
        assertEquals(15, (int) settings.getAlarmTime());
        assertEquals(10, GameDataSource.get().getGame(1601).getAlarm());
        assertTrue(settings.darkTheme());
        assertFalse(settings.showTvInGameList());
        // A false show_scores_today becomes a true hideTodayScores, so this setting is inverted on
        // the move.
        assertTrue(settings.hideTodayScores());
        // showOdds comes out true although no old key set it.
        assertTrue(settings.showOdds());
        // An ftyp of team and an fid of 17 become a Team filter on 17.
        assertEquals(Filter.Type.Team, Filter.get().getFilterType());
        assertEquals(17, Filter.get().getFilterValue());
    }

    /** Resources that lack the raw resource named in hidden. */
    @Implements(Resources.class)
    public static class NoScheduleResources extends ShadowResources {
        /**
         * The field is static because Robolectric creates the shadow instances itself and the test
         * cannot reach them.
         */
        static String hidden;

        @RealObject
        private Resources resources;

        @Implementation
        protected int getIdentifier(String name, String type, String pkg) {
            // Returning 0 means no such resource; every other name goes to the real method through
            // the @Direct reflector call, which skips this shadow.
            return name.equals(hidden) ? 0 : reflector(ResourcesReflector.class, resources).getIdentifier(name, type, pkg);
        }
    }

    /**
     * Gives the shadow a direct path to the real getIdentifier, so its own call does not loop back
     * into itself.
     */
    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String type, String pkg);
    }
}
