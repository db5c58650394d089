/*
 * Sends each user action to two analytics back ends: a Firebase event, through the calling
 * activity's instance, and a Google Analytics hit, through the app's shared tracker. Most tracking
 * methods build a Bundle of parameters, log the Firebase event, then send a matching
 * category/action/label hit. Game-related methods add the game id, status and team short names
 * through addGameParams. The last three methods instead attach custom data to ACRA crash reports
 * or submit an exception report.
 */
package com.pelrorex.schedules.library.utils;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.activities.BaseActivity;

import org.acra.ACRA;
import org.joda.time.DateTime;

public class Event {
    private static final String FILTER = "filter";
    private static final String VALUE = "val";
    private static final String AWAY_TEAM = "away_team";
    private static final String HOME_TEAM = "home_team";
    private static final String GAME_STATUS = "game_status";
    private static final String GAME_ID = "game_id";
    /**
     * LEAGUE and TEAM both map to "team", so league and team events carry their name under the
     * same parameter key.
     */
    private static final String LEAGUE = "team";
    private static final String TEAM = "team";
    private static final String STANDINGS = "standings";
    private static final String NEWS_HEADLINE = "headline";

    /**
     * Booleans are recorded as the labels "on" and "off".
     */
    public static void trackSettingValue(String key, boolean value, BaseActivity activity) {
        trackSettingValue(key, value ? "on" : "off", activity);
    }

    public static void trackSettingValue(String key, String value, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(VALUE, value);

        // The Firebase event name has a "setting_" prefix, while the Analytics hit uses the plain
        // key as its action.
        activity.getFirebaseAnalytics().logEvent("setting_" + key, bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("setting").setAction(key).setLabel(value).build());
    }

    public static void trackStore(String store, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(VALUE, store);

        activity.getFirebaseAnalytics().logEvent("store", bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("store").setAction(store).build());
    }

    /**
     * A flag of -1 skips that notification type entirely. For example, an alarm of 15 logs
     * game_start with "minutes_15", and -2 logs "off". For the three on/off flags only 1 means
     * "on"; any other value except -1 logs "off".
     */
    public static void trackGameNotificationsUpdated(Game game, BaseActivity activity) {
        if (game.getAlarm() != -1) {
            trackNotification("game_start", game.getAlarm() == -2 ? "off" : "minutes_" + game.getAlarm(), game, activity);
        }

        if (game.getNotifyScores() != -1) {
            trackNotification("game_scores", game.getNotifyScores() == 1 ? "on" : "off", game, activity);
        }

        if (game.getNotifyPeriods() != -1) {
            trackNotification("game_periods", game.getNotifyPeriods() == 1 ? "on" : "off", game, activity);
        }

        if (game.getNotifyEnd() != -1) {
            trackNotification("game_end", game.getNotifyEnd() == 1 ? "on" : "off", game, activity);
        }
    }

    private static void trackNotification(String category, String value, Game game, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(VALUE, value);
        addGameParams(bundle, game);

        activity.getFirebaseAnalytics().logEvent("notify_" + category, bundle);
        // The Firebase event name carries a "notify_" prefix, while the Analytics hit files every
        // type under the single "notification" category.
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("notification").setAction(category).setLabel(value).build());
    }

    public static void trackAppOpenedFromNotification(Game game, BaseActivity activity) {
        Bundle bundle = new Bundle();
        addGameParams(bundle, game);

        activity.getFirebaseAnalytics().logEvent("app_open_from_notification", bundle);
        // Unlike addGameParams, this dereferences game directly, so the game must not be null
        // here.
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("app_open_from_notification").setAction("game").setLabel("" + game.getId()).build());
    }

    public static void trackLink(String value, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(VALUE, value);

        activity.getFirebaseAnalytics().logEvent("link_click", bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("link").setAction(value).build());
    }

    public static void trackFavoriteTeam(String value, boolean selected, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(TEAM, value);
        bundle.putString(VALUE, selected ? "added" : "removed");

        activity.getFirebaseAnalytics().logEvent("favorite_team", bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("favorite_team").setAction(value).setLabel(selected ? "added" : "removed").build());
    }

    public static void trackFavoriteLeague(String value, boolean selected, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(LEAGUE, value);
        bundle.putString(VALUE, selected ? "added" : "removed");

        activity.getFirebaseAnalytics().logEvent("favorite_league", bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("favorite_league").setAction(value).setLabel(selected ? "added" : "removed").build());
    }

    /**
     * A null game is allowed: addGameParams adds nothing for it, and the status event is skipped,
     * but the screen view is still sent.
     */
    public static void trackGameScreenView(Game game, BaseActivity activity) {
        Bundle bundle = new Bundle();
        addGameParams(bundle, game);

        activity.getFirebaseAnalytics().logEvent("screen_game", bundle);
        // The screen name is set on the shared tracker before the hit is sent, and it stays set
        // for later hits from that tracker.
        SportsApp.get().getTracker().setScreenName("game");
        SportsApp.get().getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        if (game != null) {
            // The game id is sent as the numeric event value, not as a label.
            SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("screen_game").setAction(getGameStatus(game)).setValue(game.getId()).build());
        }
    }

    /**
     * One call sends two Analytics hits: a screen view and a filter event.
     */
    public static void trackGameListScreenView(String filter, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(FILTER, filter);

        activity.getFirebaseAnalytics().logEvent("screen_game_list", bundle);
        SportsApp.get().getTracker().setScreenName("game_list");
        SportsApp.get().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("game_list_filter").setAction(filter).build());
    }

    /**
     * The Firebase event is logged with an empty bundle, and its name is "screen_" plus the given
     * name.
     */
    public static void trackScreenView(String name, BaseActivity activity) {
        Bundle bundle = new Bundle();

        activity.getFirebaseAnalytics().logEvent("screen_" + name, bundle);
        SportsApp.get().getTracker().setScreenName(name);
        SportsApp.get().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackStandingsTabClick(String value, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(STANDINGS, value);

        activity.getFirebaseAnalytics().logEvent("standings_type", bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("standings_type").setAction(value).build());
    }

    public static void trackNewsItemClick(String headline, BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_HEADLINE, headline);

        activity.getFirebaseAnalytics().logEvent("news_item", bundle);
        SportsApp.get().getTracker().send(new HitBuilders.EventBuilder().setCategory("news_item").setAction(headline).build());
    }

    /**
     * Each part is guarded by its own null check, so a game with no teams still reports its id and
     * status.
     */
    private static void addGameParams(Bundle bundle, Game game) {
        if (game != null) {
            bundle.putString(GAME_ID, "" + game.getId());
            bundle.putString(GAME_STATUS, getGameStatus(game));

            if (game.getHomeTeam() != null) {
                bundle.putString(HOME_TEAM, game.getHomeTeam().getShortName());
            }

            if (game.getAwayTeam() != null) {
                bundle.putString(AWAY_TEAM, game.getAwayTeam().getShortName());
            }
        }
    }

    /**
     * A game with live updates reports "in progress" and not its stored status.
     */
    private static String getGameStatus(Game game) {
        return game.hasLiveUpdates() ? "in progress" : game.getStatus();
    }

    /**
     * The millisecond timestamp becomes the custom-data key, so each call adds a separate entry
     * instead of replacing the last.
     */
    public static void logEvent(String text) {
        DateTime now = DateTime.now();
        String DATE_FORMAT_TIME = "yyyy-MM-dd HH:mm:ss:SSS";
        String timeStamp = now.toString(DATE_FORMAT_TIME);
        log("[" + timeStamp + "]", text);
    }

    public static void log(final String title, final String text) {
        // The data is attached to any later ACRA crash report; nothing is sent at this point.
        ACRA.getErrorReporter().putCustomData(title, text);
    }

    public static void handleException(Exception e) {
        // Sends an ACRA report for a caught exception without ending the app.
        ACRA.getErrorReporter().handleException(e);
    }
}
