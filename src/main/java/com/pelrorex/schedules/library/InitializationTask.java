/*
 * Builds an RxJava Observable that, once subscribed, runs the app's startup work and emits one
 * result code from Const. If the league table is empty or a one-time reload flag is set in default
 * shared preferences, it saves favorite ids and game alarms and clears the five data sources. It
 * then rebuilds leagues, conferences, divisions and teams from bundled raw JSON resources, loads
 * each league's schedule resource and copies the saved alarm settings back onto matching games.
 * Afterwards it may fetch server updates, runs the version-1 migration if the stored version is
 * below 1, and clears the first-load flag. Progress text goes to an optional ProgressUpdate
 * callback.
 */
package com.pelrorex.schedules.library;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.peristence.ConferenceDataSource;
import com.pelrorex.schedules.library.peristence.DivisionDataSource;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.peristence.LeagueDataSource;
import com.pelrorex.schedules.library.peristence.TeamDataSource;
import com.pelrorex.schedules.library.utils.Const;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Serializer;
import com.pelrorex.schedules.library.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import retrofit2.Response;

import rx.Observable;

public class InitializationTask {

    /**
     * Same as initialize(ProgressUpdate) with no progress callback; nothing runs until the caller
     * subscribes, because all the work sits inside fromCallable.
     */
    public static Observable<Integer> initialize() {
        return initialize(null);
    }

    /**
     * The callable does database, resource and blocking network work on whatever scheduler the
     * subscriber chooses, and finishes with a single emitted Integer.
     */
    public static Observable<Integer> initialize(ProgressUpdate progressListener) {
        return Observable.fromCallable(() -> {

            Log.i(TAG, "InitializationTask started");

            List<League> leagues = LeagueDataSource.get().getLeagues();

            boolean firstLoad = Settings.get().isFirstLoad();
            Log.i(TAG, "InitializationTask firstLoad? " + firstLoad);

            // On first load a longer notice is prepended to each progress message; otherwise only
            // a newline is prepended.
            String header = firstLoad ? "Initializing the app,\nthis may take a few seconds.\n\n" : "\n";

            // doUpdate starts from the reopen check, becomes true after a successful reload, and
            // is later also forced by the all-sports flavor or a past post-season start.
            boolean doUpdate = Sports.get().shouldUpdateFromServerReOpen();

            // Because of the short-circuit, forceReloadLeagues (which clears its preference flags
            // as a side effect) is only consulted when leagues already exist, so an empty table
            // leaves those flags unconsumed.
            if (leagues.isEmpty() || forceReloadLeagues()) {
                Log.i(TAG, "Updating league data");

                // Favorites and alarms are read before the tables are cleared, because deleteAll
                // would lose them; they are reapplied by id to the freshly parsed objects.
                try {

                    // save favorites
                    List<Long> favoriteTeamIds = TeamDataSource.get().getFavoriteIds();
                    List<Long> favoriteLeagueIds = LeagueDataSource.get().getFavoriteIds();

                    // save alarms
                    Map<Long, Game> alarms = GameDataSource.get().getGamesAnyAlarms();
                    Log.e(TAG, "alarm size " + alarms.size());

                    // clear all tables
                    LeagueDataSource.get().deleteAll();
                    TeamDataSource.get().deleteAll();
                    GameDataSource.get().deleteAll();
                    ConferenceDataSource.get().deleteAll();
                    DivisionDataSource.get().deleteAll();

                    // collect objects for bulk insert
                    List<League> leagueInserts = new ArrayList<>();
                    List<Conference> conferenceInserts = new ArrayList<>();
                    List<Division> divisionInserts = new ArrayList<>();
                    List<Team> teamInserts = new ArrayList<>();

                    // Every generated R.raw constant is enumerated by reflection and only names
                    // containing "league" are read; getInt on these static fields ignores its
                    // receiver argument.
                    Field[] fields = R.raw.class.getFields();
                    for (Field raw : fields) {
                        String name = raw.getName();
                        if (name.contains("league")) {
                            int id = raw.getInt(raw);

                            InputStream is = SportsApp.get().getResources().openRawResource(id);
                            // Resources of 100 bytes or fewer are skipped, but the stream is still
                            // closed below.
                            if (is.available() > 100) {
                                // The progress word comes from the name prefix before the first
                                // underscore; any prefix that matches none of the three checks
                                // reads as baseball.
                                String ln = name.substring(0, name.indexOf("_"));
                                String s = "nfl".equals(ln) ? "football" : "nba".equals(ln) ? "basketball" : "nhl".equals(ln) ? "hockey" : "baseball";

                                if (progressListener != null)
                                    progressListener.onProgressUpdated(header + "...updating " + s + " teams...");

                                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                                // Gson parses the whole league tree in one pass, including nested
                                // conferences, divisions and teams.
                                League league = Serializer.get().getGson().fromJson(reader, League.class);
                                Log.i(TAG, "loadLeagues, league from json: " + league.getShortName());

                                if (favoriteLeagueIds.contains(league.getId()))
                                    league.setFavorite(true);

                                conferenceInserts.addAll(league.getConferences());

                                // Teams are collected both directly under a conference and under
                                // its divisions, so a league file may place teams at either level.
                                for (Conference conference : league.getConferences()) {
                                    if (conference.hasTeams()) {
                                        teamInserts.addAll(conference.getTeams());
                                    }
                                    if (conference.hasDivisions()) {
                                        divisionInserts.addAll(conference.getDivisions());

                                        for (Division division : conference.getDivisions()) {
                                            if (division.hasTeams()) {
                                                teamInserts.addAll(division.getTeams());
                                            }
                                        }
                                    }
                                }

                                leagueInserts.add(league);
                            }
                            is.close();
                        }
                    }

                    // The loop is skipped when no team was a favorite and the flavor is not a team
                    // app; in a team app, the team whose short name equals FlavorUtil.getType()
                    // ignoring case is also marked favorite.
                    if (!favoriteTeamIds.isEmpty() || FlavorUtil.isTeamApp()) {
                        for (Team team : teamInserts) {
                            if (favoriteTeamIds.contains(team.getId()) || (FlavorUtil.isTeamApp() && FlavorUtil.getType().equalsIgnoreCase(team.getShortName()))) {
                                team.setFavorite(true);
                            }
                        }
                    }

                    // insert in bulk
                    LeagueDataSource.get().insertOrReplaceLeagues(leagueInserts);
                    ConferenceDataSource.get().insertOrReplaceConferences(conferenceInserts);
                    DivisionDataSource.get().insertOrReplaceDivisions(divisionInserts);
                    TeamDataSource.get().insertOrReplaceTeams(teamInserts, true);

                    Log.i(TAG, "Done updating league data, starting games");

                    // Schedules are loaded only for leagues that passed the size check and were
                    // inserted above.
                    for (League league : leagueInserts) {
                        if (progressListener != null)
                            progressListener.onProgressUpdated(header + "...updating " + league.getSport() + " games...");

                        // The schedule resource is found by name, e.g. short name "ABC" gives
                        // abc_schedule; if none exists getIdentifier returns 0, openRawResource
                        // throws Resources.NotFoundException, and the catch below returns the
                        // error code.
                        int res = SportsApp.get().getResources().getIdentifier(league.getShortName().toLowerCase() + "_schedule", "raw", SportsApp.get().getPackageName());
                        InputStream s = SportsApp.get().getResources().openRawResource(res);
                        Reader r = new BufferedReader(new InputStreamReader(s, "UTF-8"));
                        List<Game> games = Serializer.get().getGson().fromJson(r, new TypeToken<List<Game>>() {
                        }.getType());
                        r.close();

                        // A null or empty schedule only logs and skips that league, which then has
                        // no games.
                        if (games == null || games.isEmpty()) {
                            Log.e(TAG, "loadGames, no games found for league: " + league.getShortName());
                            continue;
                        }

                        // For games whose id had an alarm before the wipe, the alarm and the three
                        // notify settings are copied from the old game; saved alarms for ids
                        // missing from the new schedule are not restored.
                        if (!alarms.isEmpty()) {
                            for (Game game : games) {
                                if (alarms.containsKey(game.getId())) {
                                    Game oldGame = alarms.get(game.getId());

                                    game.setAlarm(oldGame.getAlarm());
                                    game.setNotifyPeriods(oldGame.getNotifyPeriods());
                                    game.setNotifyScores(oldGame.getNotifyScores());
                                    game.setNotifyEnd(oldGame.getNotifyEnd());
                                }
                            }
                        }

                        Log.i(TAG, "loadGames, " + games.size() + " games from json for " + league.getShortName());
                        // The second argument is true only in non-debug builds.
                        GameDataSource.get().updateGamesAndAlarms(games, !Utils.isDebugBuild());

                        Log.i(TAG, "done loadGames for " + league.getShortName());
                    }

                    Log.i(TAG, "Done loading games");

                    // A successful reload always triggers the server update below when a
                    // connection is available.
                    doUpdate = true;

                } catch (Exception e) {
                    // Any exception here returns the error code even though the tables may already
                    // be cleared, and it returns before the first-load flag is reset, so the next
                    // start runs with the first-load notice again.
                    Log.e(TAG, "initialize", e);
                    return Const.INITIALIZATION_RESULT_ERROR;
                }
            }

            // When the app has its own league, games belonging to other leagues are removed from
            // the database.
            League league = Sports.get().getAppLeague();

            if (league != null) {
                GameDataSource.get().deleteNonLeagueGames(league.getId());
            }

            doUpdate = doUpdate || FlavorUtil.isAllSports() || league.getPostSeasonStart().isBefore(new LocalDate());

            int result = Const.INITIALIZATION_RESULT_OK;
            // Without a connection or a reason to update, the result stays
            // INITIALIZATION_RESULT_OK.
            if (doUpdate &&
                    Utils.hasInternetConnection()) {
                // isFirstLoad is still true here on a first run, because the flag is only cleared
                // further down.
                if (progressListener != null)
                    progressListener.onProgressUpdated(Settings.get().isFirstLoad() ?
                            header + "...updating scores..." : "...updating games...");

                // get updates from server
                Response<AppUpdateResponse> updateResponse = ApiClient.get().updateApp(
                        FlavorUtil.isAllSports() ? null : league.getId(),
                        Settings.get().getUpdatedSince())
                                .doOnError(throwable -> {
                                    // doOnError only logs; toBlocking().first() then rethrows the
                                    // error outside the try block above, so it reaches the
                                    // subscriber instead of becoming the error code.
                                    Log.e(TAG, "updateApp", throwable);
                                })
                                .toBlocking().first();
                Log.e(TAG, "initialize: " + updateResponse.body());

                // The whole Response is handed to Sports to apply, and the result becomes
                // INITIALIZATION_RESULT_OK_UPDATED.
                Sports.get().updateFromAppUpdateResponse(updateResponse);
                result = Const.INITIALIZATION_RESULT_OK_UPDATED;
            }

            // MigrationService stores version 1 when it finishes, so this runs once unless the
            // migration throws first.
            if (Settings.get().getMigrationVersion() < 1)
                new MigrationService().migrate();

            // The first-load flag is cleared and saved only after every earlier step has
            // completed.
            Settings.get().setFirstLoad(false);
            Settings.save();

            return result;
        });
    }

    /**
     * Reads one-time boolean flags from default shared preferences, each defaulting to true when
     * absent, so a fresh install takes the first branch; the matching flag is written false with
     * apply, and at most one branch fires per call. The first branch also marks three of the
     * flavor flags done, so they don't cause a second reload later.
     */
    private static boolean forceReloadLeagues() {
        boolean forceReload = false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SportsApp.get());

        if (prefs.getBoolean("reset-app-rewrite", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("reset-app-rewrite", false);
            editor.putBoolean("reset-cfb-2016-09-02", false);
            editor.putBoolean("reset-nba-2016-09-02", false);
            editor.putBoolean("reset-nhl-2016-10-02", false);
            editor.apply();
            forceReload = true;

        } else if ((FlavorUtil.isNBA() || FlavorUtil.isAllSports()) &&
                prefs.getBoolean("reset-nba-2016-09-02", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("reset-nba-2016-09-02", false);
            editor.apply();
            forceReload = true;

        } else if (FlavorUtil.isCFB() && prefs.getBoolean("reset-cfb-2016-09-02", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("reset-cfb-2016-09-02", false);
            editor.apply();
            forceReload = true;

        } else if (FlavorUtil.isCBB() && prefs.getBoolean("reset-cbb-2016-11-01", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("reset-cbb-2016-11-01", false);
            editor.apply();
            forceReload = true;

        } else if (FlavorUtil.isNHL() && prefs.getBoolean("reset-nhl-2016-10-02", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("reset-nhl-2016-10-02", false);
            editor.apply();
            forceReload = true;
        }

        return forceReload;
    }

    private static final String TAG = "InitializationTask";


    /**
     * Receives complete progress strings, called on the thread that runs the callable.
     */
    public interface ProgressUpdate {

        void onProgressUpdated(String progress);
    }


}
