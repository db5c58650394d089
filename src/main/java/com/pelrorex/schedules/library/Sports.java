/*
 * Holds process-wide sports state behind a lazily created singleton: id-keyed caches of teams and
 * leagues built from the data sources, the league and team an app flavor is tied to, cached first
 * and last game days, and tri-state flags for whether any favorites exist. Cached values are
 * rebuilt when null, when a dirty flag is set, or (for leagues) when the map is empty, so callers
 * mark data dirty after a write and read it back through the getters. The two response handlers
 * write server payloads into the data sources, raise notifications, and stamp lastServerCheck only
 * on an "ok" status, which drives the shouldUpdate checks.
 */
package com.pelrorex.schedules.library;

import android.util.Log;

import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.peristence.LeagueDataSource;
import com.pelrorex.schedules.library.peristence.TeamDataSource;
import com.pelrorex.schedules.library.ui.activities.BaseActivity;
import com.pelrorex.schedules.library.utils.Event;
import com.pelrorex.schedules.library.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Response;

public class Sports {
    private static final String TAG = "Sports";

    /**
     * Created on the first call to get() and kept for the life of the process.
     */
    private static Sports instance;

    /**
     * Stays null until a live or app update is applied with an "ok" status, so the shouldUpdate
     * checks report true until then.
     */
    private DateTime lastServerCheck;
    private Map<Long, Team> teamMap;
    private Map<Long, League> leagueMap;

    private League appLeague;
    private Team appTeam;

    /**
     * standingsDirty is only set in this class and read elsewhere; leaguesDirty and teamsDirty are
     * cleared by the map getters after a rebuild.
     */
    public boolean leaguesDirty, teamsDirty, standingsDirty;

    private LocalDate firstGameDay;
    private LocalDate lastGameDay;

    /**
     * Null means unknown and triggers a data-source query on the next read; a non-null value is
     * reused as is.
     */
    protected Boolean hasFavoriteTeams;
    protected Boolean hasFavoriteLeagues;

    public static Sports get() {
        if (instance == null)
            instance = new Sports();

        return instance;
    }

    public boolean shouldInitialize() {
        // Any one of three conditions is enough: the hourly server check is due, no leagues are
        // stored, or the settings mark this as the first load.
        return shouldUpdateFromServer() || LeagueDataSource.get().getLeagues().isEmpty() || Settings.get().isFirstLoad();
    }

    public boolean shouldUpdateFromServer() {
        // Uses a 60-minute window, so a check made 59 minutes ago returns false and one made 61
        // minutes ago returns true.
        return lastServerCheck == null || lastServerCheck.isBefore(new DateTime().minusMinutes(60));
    }

    public boolean shouldUpdateFromServerReOpen() {
        // Same test as shouldUpdateFromServer but with a 10-second window, for use when the app is
        // reopened.
        return lastServerCheck == null || lastServerCheck.isBefore(new DateTime().minusSeconds(10));
    }

    public Map<Long, Team> getTeamMap() {
        // Rebuilt from every stored team whenever the cache was dropped (see trimMemory) or teams
        // were marked dirty; otherwise the same map instance is returned.
        if (teamMap == null || teamsDirty) {
            teamMap = new HashMap<>();
            List<Team> teams = TeamDataSource.get().getAllTeams();
            for (Team team : teams) {
                teamMap.put(team.getId(), team);
            }
            teamsDirty = false;

            // force this team to be regenerated
            appTeam = null;
        }

        return teamMap;
    }

    public Map<Long, League> getLeagueMap() {
        // An empty map also forces a reload, so a map built before leagues were stored is retried
        // on the next call instead of staying empty.
        if (leagueMap == null || leagueMap.isEmpty() || leaguesDirty) {
            leagueMap = new HashMap<>();
            List<League> leagues = LeagueDataSource.get().getLeagues();
            for (League league : leagues) {
                leagueMap.put(league.getId(), league);
            }

            leaguesDirty = false;
        }

        return leagueMap;
    }

    public League getAppLeague() {
        // Stays null in the all-sports flavor; when the lookup returns null the query is repeated
        // on the next call because only a non-null result is kept.
        if (appLeague == null && !FlavorUtil.isAllSports())
            appLeague = LeagueDataSource.get().getAppLeague();

        return appLeague;
    }

    public Long getAppLeagueId() {
        return getAppLeague() == null ? null : getAppLeague().getId();
    }

    public Team getAppTeam() {
        // The flavor type string is used as the team's short name for the lookup; the result is
        // reset whenever getTeamMap rebuilds its map.
        if (appTeam == null && FlavorUtil.isTeamApp() && FlavorUtil.getType() != null)
            appTeam = TeamDataSource.get().getTeamByShortName(FlavorUtil.getType());

        return appTeam;
    }

    public void markLeaguesDirty() {
        this.leaguesDirty = true;
    }

    public void markTeamsDirty() {
        this.teamsDirty = true;
    }

    public void markStandingsDirty() {
        this.standingsDirty = true;
    }

    public void markAllGamesDirty() {
        // In the all-sports flavor every cached league is marked; otherwise only the app league
        // is.
        if (FlavorUtil.isAllSports()) {
            for (League league : getLeagueMap().values()) {
                league.markGamesDirty();
            }
        } else {
            getAppLeague().markGamesDirty();
        }
    }

    public boolean isDatabaseLoaded() {
        // A non-empty cached league map answers without querying the data source.
        return (leagueMap != null && !leagueMap.isEmpty()) ? true : LeagueDataSource.get().areLeaguesLoaded();
    }

    public LocalDate getFirstGameDay() {
        // Computed once and kept; nothing in this class resets it, so a later season change is not
        // picked up here.
        if (firstGameDay == null) {
            Game game = GameDataSource.get().getFirstGameOfSeason(null);
            firstGameDay = game.getStartDay();
        }

        return firstGameDay;
    }

    public LocalDate getLastGameDay() {
        // Computed once and kept, like the first game day.
        if (lastGameDay == null) {
            Game game = GameDataSource.get().getLastGameOfSeason(null);
            lastGameDay = game.getStartDay();
        }

        return lastGameDay;
    }

    public void updateFavoriteTeam(Team team, BaseActivity activity) {
        TeamDataSource.get().updateFavorite(team.getId(), team.isFavorite());

        // Favoriting a team proves at least one favorite exists, so the flag becomes true;
        // unfavoriting may have removed the last one, so the flag is cleared and re-queried on the
        // next read.
        hasFavoriteTeams = team.isFavorite() ? true : null; // invalidate favorite teams flag
        AppNotification.get().teamsUpdated();

        Event.trackFavoriteTeam(team.getFullName(), team.isFavorite(), activity);
    }

    public void updateFavoriteLeague(League league, BaseActivity activity) {
        LeagueDataSource.get().updateFavorite(league.getId(), league.isFavorite());

        // Same rule as for teams: true after a favorite is added, unknown after one is removed.
        hasFavoriteLeagues = league.isFavorite() ? true : null; // invalidate favorite leagues flag
        AppNotification.get().leaguesUpdated();

        Event.trackFavoriteLeague(league.getShortName(), league.isFavorite(), activity);
    }

    public boolean hasFavoriteTeams() {
        if (hasFavoriteTeams == null) {
            hasFavoriteTeams = TeamDataSource.get().hasFavorites();
        }
        return hasFavoriteTeams;
    }

    public boolean hasFavoriteLeagues() {
        if (hasFavoriteLeagues == null) {
            hasFavoriteLeagues = LeagueDataSource.get().hasFavorites();
        }
        return hasFavoriteLeagues;
    }

    /**
     * Returns true only when the HTTP call succeeded with a body whose status is "ok"; in every
     * other case it logs and leaves stored data and lastServerCheck unchanged.
     */
    public boolean updateFromLiveResponse(Response<LiveUpdateResponse> retrofitResponse) {
        boolean successful = false;

        if (retrofitResponse.isSuccessful() && retrofitResponse.body() != null) {
            LiveUpdateResponse response = retrofitResponse.body();

            if (!"ok".equals(response.getStatus()))
                Log.w(TAG, "updateFromLiveResponse unsuccessful, " + response.getStatus());
            else {
                // Empty or missing game and record lists are skipped, so no notification is sent
                // for data that did not change.
                if (response.getGames() != null && !response.getGames().isEmpty()) {
                    GameDataSource.get().updateGamesAndAlarms(response.getGames());
                    AppNotification.get().gamesUpdated(false);
                }

                if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                    TeamDataSource.get().updateRecords(response.getRecords(), response.getRecordData());
                    AppNotification.get().teamsUpdated();
                }

                lastServerCheck = new DateTime();
                successful = true;
            }

        } else {
            Log.w(TAG, "updateFromLiveResponse unsuccessful, " + retrofitResponse.code() + ", " + retrofitResponse.message());
        }

        return successful;
    }

    public void updateFromAppUpdateResponse(Response<AppUpdateResponse> retrofitResponse) {
        Log.e(TAG, "updateFromAppUpdateResponse " + retrofitResponse.body());

        if (retrofitResponse.isSuccessful() && retrofitResponse.body() != null) {
            AppUpdateResponse response = retrofitResponse.body();

            if (!"ok".equals(response.getStatus()))
                Log.w(TAG, "updateFromAppUpdateResponse unsuccessful, " + response.getStatus());
            else {
                League league = getAppLeague();
                Map<Long, String> seasons = response.getSeasons();

                // The payload is applied only when there is no app league, no season map, or the
                // server's season for the app league equals the stored one; for example a stored
                // season "A" against a server value "B" drops the whole payload and leaves
                // lastServerCheck unset.
                if (league == null || seasons == null || league.getSeason().equals(seasons.get(league.getId()))) {
                    // Leagues are written before records, ranks and games.
                    if (response.getLeagues() != null && !response.getLeagues().isEmpty()) {
                        LeagueDataSource.get().insertOrReplaceLeagues(response.getLeagues());
                        AppNotification.get().leaguesUpdated();
                    }

                    if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                        TeamDataSource.get().updateRecords(response.getRecords(), response.getRecordData());

                        // Ranks are only applied when records are present in the same payload.
                        if (response.getRanks() != null && !response.getRanks().isEmpty()) {
                            TeamDataSource.get().updateRanks(response.getRanks());
                        }

                        AppNotification.get().teamsUpdated();
                    }

                    // Set by either inserted games or removals, so notifications and alarm
                    // rescheduling run once for both.
                    boolean gamesUpdated = false;

                    if (response.getGames() != null && !response.getGames().isEmpty()) {
                        GameDataSource.get().updateGamesAndAlarms(response.getGames());
                        gamesUpdated = true;

                        // a single-league app keeps only its own league's games
                        if (!FlavorUtil.isAllSports() && getAppLeague() != null)
                            GameDataSource.get().deleteNonLeagueGames(getAppLeague().getId());
                    }

                    // A non-null removal list marks games as updated even when it is empty.
                    if (response.getGameIdsToRemove() != null) {
                        for (Long id : response.getGameIdsToRemove()) {
                            GameDataSource.get().delete(id);
                        }

                        gamesUpdated = true;
                    }

                    if (gamesUpdated) {
                        AppNotification.get().gamesUpdated();
                        GameAlarmManager.get().updateAllAlarms();
                    }

                    if (response.getAllAdWaterfalls() != null && !response.getAllAdWaterfalls().isEmpty()) {
                        // Each map entry becomes one waterfall keyed by its percent value; the
                        // list follows the map's key iteration order.
                        List<AdWaterfall> waterfalls = new ArrayList<>();

                        for (int percent : response.getAllAdWaterfalls().keySet()) {
                            waterfalls.add(new AdWaterfall(percent, response.getAllAdWaterfalls().get(percent)));
                        }

                        Settings.get().setAllAdWaterfalls(waterfalls);
                    }

                    if (response.getBannerAdWaterfalls() != null && !response.getBannerAdWaterfalls().isEmpty()) {
                        List<AdWaterfall> waterfalls = new ArrayList<>();

                        for (int percent : response.getBannerAdWaterfalls().keySet()) {
                            waterfalls.add(new AdWaterfall(percent, response.getBannerAdWaterfalls().get(percent)));
                        }

                        Settings.get().setBannerAdWaterfalls(waterfalls);
                    }

                    // These ad settings and the update time are written on every applied payload,
                    // even when the response leaves them unset.
                    Settings.get().setDefaultAd(response.getDefaultAd());
                    Settings.get().setLargeNativeAds(response.useLargeNativeAds());

                    // The server's update time is stored before saving so that it is persisted
                    // with the other settings.
                    Settings.get().setUpdatedSince(response.getUpdateTime());
                    Settings.save();

                    lastServerCheck = new DateTime();
                }
            }
        } else {
            Log.w(TAG, "updateFromAppUpdateResponse unsuccessful, " + retrofitResponse.code() + ", " + retrofitResponse.message());
        }
    }

    /**
     * Copies alarm and notification settings from stored games onto the matching games in the
     * given list and clears the alarm on games without a stored match.
     */
    public void updateGameAlarms(List<Game> games) {
        Map<Long, Game> alarmGames = GameDataSource.get().getGamesAnyAlarms();
        // When no stored game has an alarm, the list is left untouched, so clearAlarm is not
        // called on any game.
        if (!alarmGames.isEmpty()) {
            for (Game game : games) {
                if (alarmGames.containsKey(game.getId())) {
                    Game alarmGame = alarmGames.get(game.getId());
                    game.setAlarm(alarmGame.getAlarm());
                    game.setNotifyEnd(alarmGame.getNotifyEnd());
                    game.setNotifyScores(alarmGame.getNotifyScores());
                    game.setNotifyPeriods(alarmGame.getNotifyPeriods());
                } else {
                    // no stored alarm for this game
                    game.clearAlarm();
                }
            }
        }
    }

    public void trimMemory() {
        // Only the team cache is released; the next getTeamMap call rebuilds it from the data
        // source and resets the cached app team.
        teamMap = null;
    }
}
