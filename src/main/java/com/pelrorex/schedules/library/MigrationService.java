/*
 * Copies values from older separate SharedPreferences files into the Settings and Filter models,
 * restores saved game alarms into the game database, then records migration version 1. migrate
 * runs migrateV1 only when the stored version is below 1 and then sets and saves the version, so
 * later calls do nothing but save. Each block of migrateV1 opens its own preferences file by a
 * TOKEN_ name and falls back to a default when a key is missing.
 */
package com.pelrorex.schedules.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Serializer;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MigrationService {

    /**
     * If migrateV1 throws, the version is not stored and the migration is attempted again on the
     * next call.
     */
    public void migrate() {
        if (Settings.get().getMigrationVersion() < 1)
            migrateV1();

        Settings.get().setMigrationVersion(1);
        Settings.save();
    }

    private void migrateV1() {
        SharedPreferences updatePrefs = SportsApp.get().getSharedPreferences(MigrationService.TOKEN_UPDATES, Context.MODE_PRIVATE);
        // A missing "fl" key counts as first load, and a missing "udt" key falls back to the
        // bundled update_since string resource.
        Settings.get().setFirstLoad(updatePrefs.getBoolean("fl", true));
        Settings.get().setUpdatedSince(updatePrefs.getString("udt", Utils.getString(R.string.update_since)));

        SharedPreferences appPrefs = SportsApp.get().getSharedPreferences(MigrationService.TOKEN_APP, Context.MODE_PRIVATE);
        // Zero, the default for a missing key, leaves the Settings value unchanged.
        long logoTime = appPrefs.getLong("logo_time", 0);
        if (logoTime > 0)
            Settings.get().setGoogleSettingsWaitTime(logoTime);

        SharedPreferences soundPrefs = SportsApp.get().getSharedPreferences(TOKEN_ALARMS, Context.MODE_PRIVATE);
        // Only positive times are copied; the -1 default and 0 both leave Settings unchanged.
        int defTime = soundPrefs.getInt("def_time", -1);
        if (defTime > 0)
            Settings.get().setAlarmTime(defTime);

        String alarmTimesStr = soundPrefs.getString("alarm_times", null);
        if (!TextUtils.isEmpty(alarmTimesStr)) {
            // The stored string is a JSON map of game id to alarm value, e.g. {"12":30} gives game
            // 12 an alarm of 30; Gson converts the string keys to Long.
            Map<Long, Integer> alarms = Serializer.get().getGson().fromJson(alarmTimesStr, new TypeToken<HashMap<Long, Integer>>(){}.getType());

            List<Game> games = new ArrayList<>();
            // Ids whose game is no longer in the database are dropped silently.
            for (Long gameId : alarms.keySet()) {
                Game game = GameDataSource.get().getGame(gameId);
                if (game != null) {
                    game.setAlarm(alarms.get(gameId));
                    Log.i(TAG, "set alarm: " + game.getId() + ", " + game.getAlarm());

                    games.add(game);
                }
            }
            // Updated games are written in one batch, and only when at least one matched.
            if (!games.isEmpty())
                GameDataSource.get().updateGames(games);
        }

        SharedPreferences settingsPrefs = SportsApp.get().getSharedPreferences(MigrationService.TOKEN_SETTINGS, Context.MODE_PRIVATE);
        // The default only matters when the key is absent: dark for the fancy flavor, light
        // otherwise.
        if (FlavorUtil.isFancy()) {
            Settings.get().setDarkTheme(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_DARK_THEME, true));
        } else {
            Settings.get().setDarkTheme(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_DARK_THEME, false));
        }
        // The old booleans become screen names, true giving "game_screen_list" and false
        // "game_screen"; TV defaults to on and radio to off.
        Settings.get().setShowTV(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_TV, true) ? "game_screen_list" : "game_screen");
        Settings.get().setShowRadio(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_RADIO, false) ? "game_screen_list" : "game_screen");
        // The old key stored showing today's scores, the new setting stores hiding them, so the
        // value is inverted.
        Settings.get().setHideTodayScores(!settingsPrefs.getBoolean(MigrationService.PREF_SHOW_SCORES_TODAY, true));
        Settings.get().setLongTeamNames(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_LONG_NAMES, false));
        Settings.get().setKeepScreenOn(settingsPrefs.getBoolean(MigrationService.PREF_KEEP_SCREEN_ON, false));
        Settings.get().setShowLogos(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_LOGOS, false));

        // Odds are only copied when the key exists, so Settings keeps its own default otherwise.
        if (settingsPrefs.contains(MigrationService.PREF_SHOW_ODDS))
            Settings.get().setShowOdds(settingsPrefs.getBoolean(MigrationService.PREF_SHOW_ODDS, true));

        SharedPreferences filterPrefs = SportsApp.get().getSharedPreferences(MigrationService.TOKEN_FILTER, Context.MODE_PRIVATE);
        // Team, league, conference and division filters need a positive id; the favorite and all
        // types ignore it and store 0. An unknown type, or a missing id, leaves the filter as it
        // was, but it is still saved.
        long filterId = filterPrefs.getLong(MigrationService.FILTER_ID, 0);
        String filterType = filterPrefs.getString(MigrationService.FILTER_TYPE, null);
        if (filterType != null) {
            Filter filter = Filter.get();
            if (MigrationService.FILTER_TYPE_TEAM.equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.Team);
                filter.setFilterValue(filterId);
            } else if (MigrationService.FILTER_TYPE_LEAGUE.equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.League);
                filter.setFilterValue(filterId);
            } else if (MigrationService.FILTER_TYPE_CONFERENCE.equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.Conference);
                filter.setFilterValue(filterId);
            } else if (MigrationService.FILTER_TYPE_DIVISION.equals(filterType) && filterId > 0) {
                filter.setFilterType(Filter.Type.Division);
                filter.setFilterValue(filterId);
            } else if (MigrationService.FILTER_TYPE_ONLY_LEAGUES.equals(filterType)) {
                filter.setFilterType(Filter.Type.FavoriteLeagues);
                filter.setFilterValue(0);
            } else if (MigrationService.FILTER_TYPE_FAVORITES.equals(filterType)) {
                filter.setFilterType(Filter.Type.FavoriteTeams);
                filter.setFilterValue(0);
            } else if (MigrationService.FILTER_TYPE_ALL_LEAGUES.equals(filterType)) {
                filter.setFilterType(Filter.Type.AllLeagues);
                filter.setFilterValue(0);
            }

            Filter.save();
        }
    }

    /**
     * The TOKEN_ values name the old preference files; they must match the names the data was
     * written under, or every read returns its default.
     */
    public static final String TOKEN_UPDATES = "updates";
    public static final String TOKEN_SETTINGS = "settings";
    public static final String TOKEN_FILTER = "filter";
    public static final String TOKEN_APP = "app";
    public static final String TOKEN_ALARMS = "alarms";
    /**
     * The key names and type codes stored in the old filter file.
     */
    private static final String FILTER_ID = "fid";
    private static final String FILTER_TYPE = "ftyp";
    private static final String FILTER_TYPE_TEAM = "team";
    private static final String FILTER_TYPE_LEAGUE = "league";
    private static final String FILTER_TYPE_CONFERENCE = "conf";
    private static final String FILTER_TYPE_DIVISION = "div";
    private static final String FILTER_TYPE_FAVORITES = "fav";
    private static final String FILTER_TYPE_ALL_LEAGUES = "all";
    private static final String FILTER_TYPE_ONLY_LEAGUES = "only";
    /**
     * Key names read from the old settings file.
     */
    public static final String PREF_SHOW_DARK_THEME = "show_dark_theme";
    public static final String PREF_SHOW_TV = "show_tv";
    public static final String PREF_SHOW_RADIO = "show_radio";
    public static final String PREF_SHOW_SCORES_TODAY = "show_scores_today";
    public static final String PREF_SHOW_LONG_NAMES = "show_long_names";
    public static final String PREF_KEEP_SCREEN_ON = "keep_screen_on";
    public static final String PREF_SHOW_LOGOS = "show_logos";
    public static final String PREF_SHOW_ODDS = "show_odds";
    private static final String TAG = "MigrationService";

}
