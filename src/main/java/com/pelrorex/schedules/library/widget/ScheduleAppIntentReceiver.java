/*
 * Redraws the home-screen schedule widget for one game of the app's league whenever one of three
 * widget broadcast actions arrives. onReceive maps the actions to updateGame with next set to null
 * (keep or pick a game), true (step forward) or false (step back). updateGame loads the league's
 * games for its current or next day, or for its week, and picks one using the static
 * currentGameId. It fills fresh RemoteViews with live, final or scheduled details per sport and
 * hands them to ScheduleAppWidgetProvider.pushWidgetUpdate. While the shown game is near or past
 * its start, doServerUpdate keeps a single delayed live-data fetch in the static refresh field,
 * and each successful fetch triggers another redraw.
 */
package com.pelrorex.schedules.library.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.FracturedUtils;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleAppIntentReceiver extends BroadcastReceiver {

    private static final String TAG = "ScheduleAppIntentReceiv";
    /**
     * Id of the game the widget last drew, or -1 before any game has been drawn. Being static, it
     * lasts only as long as the loaded class, and it is what next/previous navigation steps from.
     */
    private static long currentGameId = -1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Log.i(TAG, "onReceive ACTION " + action);


        // A switch on a String needs a non-null action. Actions other than these three are logged
        // and otherwise ignored.
        switch (action) {
            case "com.pelrorex.schedules.intent.action.UPDATE_WIDGET": {
                updateWidgetListener(context, null);
                break;
            }
            case "com.pelrorex.schedules.intent.action.NEXT_GAME": {
                updateWidgetListener(context, true);
                break;
            }
            case "com.pelrorex.schedules.intent.action.PREVIOUS_GAME": {
                updateWidgetListener(context, false);
                break;
            }
        }
    }

    /**
     * next is null for a plain refresh, true for the next game and false for the previous one.
     * Errors are caught in updateGameView(Context, Boolean).
     */
    private static void updateWidgetListener(final Context context, Boolean next) {
        Log.i(TAG, "updateWidgetListener " + next);
        updateGameView(context, next);
    }

    /**
     * Every redraw starts from a new RemoteViews built from view_widget_layout, so the click
     * intents are bound again each time: the two buttons fire the NEXT_GAME and PREVIOUS_GAME
     * actions and the game area opens the app.
     */
    private static RemoteViews getRemoteViews(final Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_layout);
        remoteViews.setOnClickPendingIntent(R.id.next, ScheduleAppWidgetProvider.buildButtonPendingIntent(context, "com.pelrorex.schedules.intent.action.NEXT_GAME"));
        remoteViews.setOnClickPendingIntent(R.id.previous, ScheduleAppWidgetProvider.buildButtonPendingIntent(context, "com.pelrorex.schedules.intent.action.PREVIOUS_GAME"));
        remoteViews.setOnClickPendingIntent(R.id.game_container, ScheduleAppWidgetProvider.openAppPendingIntent(context));
        return remoteViews;
    }

    /**
     * True from two minutes before a start onward, for games that are neither complete nor
     * delayed. Example: with a 19:00 start, 18:58 is before now at 18:59, giving true, while at
     * 18:57 it gives false. A null start gives false.
     */
    private static boolean showingGameInProgress(Game game) {
        if (!game.isCompleteOrDelayed() && game.getStart() != null) {
            DateTime twoMinutesBeforeStart = game.getStart().minusMinutes(2);
            return twoMinutesBeforeStart.isBeforeNow();
        } else {
            return false;
        }
    }

    /**
     * Pending one-shot live poll. While it is non-null, further calls do not schedule a second
     * poll, so at most one fetch is outstanding at a time.
     */
    private static ScheduledFuture refresh;

    /**
     * Polls only while the screen is on and the device is online. The fetch runs 25 seconds after
     * scheduling. On success the redraw can call back here while the game is still in progress,
     * which gives a repeating roughly 25-second cycle.
     */
    private static void doServerUpdate(final Context context) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        if (screenOn && Utils.hasInternetConnection()) {
            if (refresh == null) {
                refresh = Utils.getScheduler().schedule(() -> {
                    // The request subscribes on the io scheduler and its results are delivered on
                    // the main thread, so the redraw and the changes to refresh in the callbacks
                    // run there.
                    ApiClient.get().getLiveUpdates(Sports.get().getAppLeagueId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    liveGameResponse -> {
                                        Sports.get().updateFromLiveResponse(liveGameResponse);
                                        // By the time this callback runs, the scheduled task has
                                        // already fired, so cancel does little here; setting the
                                        // field to null afterwards is what lets the next redraw
                                        // schedule a new poll.
                                        refresh.cancel(true);
                                        refresh = null;
                                        // The redraw reads the live data just stored by
                                        // updateFromLiveResponse and then decides again whether to
                                        // keep polling.
                                        updateWidgetListener(context, null);
                                    },
                                    error -> {
                                        Log.e(TAG, "doServerUpdate", error);
                                        // Cleared so that the next refresh schedules a poll again.
                                        refresh = null;
                                    }
                            );
                }, 25, TimeUnit.SECONDS);
            }
        } else if (refresh != null) {
            // With the screen off or no connection, the pending poll is dropped so that nothing
            // polls in the background; the next redraw with the screen on starts polling again.
            refresh.cancel(true);
            refresh = null;
        }
    }

    /**
     * Same as a plain refresh, but unlike the two-argument overload it does not catch exceptions,
     * so callers see any failure from updateGame.
     */
    public static void updateGameView(final Context context) {
        updateGame(context, null);
    }


    public static void updateGameView(final Context context, Boolean next) {
        // Any exception while building the views is logged and swallowed, so a failing redraw
        // leaves the widget as it was instead of propagating.
        try {
            updateGame(context, next);

        } catch (Exception e) {
            Log.e(TAG, "updateWidgetListener, updateGameView", e);
        }
    }

    private static void updateGame(Context context, Boolean next) {
        Log.i(TAG, "updateGame");
        // Nothing is drawn until the database is loaded. Nothing is drawn either when no games are
        // found for the date, so the widget keeps its previous content.
        if (Sports.get().isDatabaseLoaded()) {
            League league = Sports.get().getAppLeague();
            LocalDate date = getDate(league);
            Long leagueId = league == null ? null : league.getId();
            List<com.pelrorex.schedules.library.model.Game> games;
            // For weekly leagues, getDate already returned the week's start day, so this range
            // covers that day plus the following week.
            if (league != null && league.preferScheduleAsWeek()) {
                // go to the week start so we show all games of the week
                games = GameDataSource.get().getGamesForDateRange(date, date.plusWeeks(1), leagueId);
            } else games = GameDataSource.get().getGamesForDate(date, leagueId);
            if (games != null && !games.isEmpty()) {
                final RemoteViews remoteViews = getRemoteViews(context);
                Game showGame = null;
                // Navigation finds the current game and steps from it, wrapping at both ends.
                // Example with three games: next from index 2 gives 3, which is at least 3, so
                // index 0; previous from index 0 gives -1, so index 2. If currentGameId is not in
                // the list, showGame stays null and the default choice below applies.
                if (next != null) {
                    int step = next ? 1 : -1;
                    for (int i = 0; i < games.size(); i++) {
                        Game currentGame = games.get(i);
                        if (currentGame.getId() == currentGameId) {
                            int nextIndex = i + step;
                            if (nextIndex >= games.size()) {
                                showGame = games.get(0);
                                break;
                            } else if (nextIndex < 0) {
                                showGame = games.get(games.size() - 1);
                                break;
                            } else {
                                showGame = games.get(nextIndex);
                                break;
                            }
                        }
                    }
                } else {
                    // A plain refresh keeps showing the same game if it is still in the loaded
                    // list.
                    if (currentGameId != -1) {
                        for (int i = 0; i < games.size(); i++) {
                            Game currentGame = games.get(i);
                            if (currentGame.getId() == currentGameId) {
                                showGame = games.get(i);
                                break;
                            }
                        }
                    }

                }

                // Default choice: the first game with live updates wins outright. Otherwise the
                // first delayed game is shown, then the first scheduled game, and finally the last
                // game in the list. Example: for a list of only finished games, the last one is
                // shown.
                if (showGame == null) {
                    Game activeGame = null;
                    Game scheduledGame = null;
                    Game delayedGame = null;
                    for (Game game : games) {
                        if (game.hasLiveUpdates()) {
                            activeGame = game;
                            break;
                        } else {

                            if (scheduledGame == null && game.isScheduled()) scheduledGame = game;
                            if (delayedGame == null && game.isDelayed()) delayedGame = game;
                        }
                    }

                    if (activeGame == null) {
                        if (delayedGame != null) {
                            showGame = delayedGame;
                        } else if (scheduledGame == null)
                            showGame = games.get(games.size() - 1);
                        else {
                            showGame = scheduledGame;
                        }
                    } else {
                        showGame = activeGame;
                    }

                }
                // Polling is started only for the game actually shown, and only inside the
                // in-progress window described at showingGameInProgress.
                if (showingGameInProgress(showGame)) {
                    doServerUpdate(context);
                }

                // In the all-sports flavor, games from several leagues can appear, so the shown
                // game's own league icon is displayed.
                if (FlavorUtil.isAllSports()) {
                    remoteViews.setImageViewResource(R.id.league_icon, showGame.getLeague().getIconResourceLight());
                    remoteViews.setViewVisibility(R.id.league_icon, View.VISIBLE);
                }
                // Stored before drawing, so the next refresh or navigation starts from this game
                // even if the teams turn out to be missing.
                currentGameId = showGame.getId();
                Team homeTeam = showGame.getHomeTeam();
                Team awayTeam = showGame.getAwayTeam();
                // Sport-specific elements start hidden or blank, and only the matching branch
                // below turns its own elements back on.
                remoteViews.setViewVisibility(R.id.baseball_field_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.football_field_layout, View.GONE);
                remoteViews.setTextViewText(R.id.status_bottom, "");
                remoteViews.setTextViewText(R.id.time, "");
                remoteViews.setViewVisibility(R.id.home_triangle, View.GONE);
                remoteViews.setViewVisibility(R.id.away_triangle, View.GONE);

                if (homeTeam != null && awayTeam != null) {

                    // Records appear only outside preseason, once the home team's league regular
                    // season has started, and only while the game has no live updates.
                    boolean displayRecord = !showGame.isPreSeason() && new LocalDate().isAfter(homeTeam.getLeague().getRegularSeasonStart());
                    remoteViews.setTextViewText(R.id.away_name, awayTeam.getName());
                    remoteViews.setTextViewText(R.id.home_name, homeTeam.getName());
                    if (displayRecord && !showGame.hasLiveUpdates()) {
                        remoteViews.setTextViewText(R.id.away_record, awayTeam.getRecord());
                        remoteViews.setTextViewText(R.id.home_record, homeTeam.getRecord());
                    } else {
                        remoteViews.setTextViewText(R.id.away_record, "");
                        remoteViews.setTextViewText(R.id.home_record, "");
                    }
                    updateTimeView(showGame, remoteViews, context);

                    // Drawables next to the status and team names are cleared first, so that only
                    // the branch below can add a TV or possession icon; the helper is called only
                    // when Utils.isJellyBean() holds.
                    if (Utils.isJellyBean()) {
                        FracturedUtils.setTextViewCompDraw(remoteViews, R.id.status_bottom, 0, 0, 0, 0);
                        FracturedUtils.setTextViewCompDraw(remoteViews, R.id.home_name, 0, 0, 0, 0);
                        FracturedUtils.setTextViewCompDraw(remoteViews, R.id.away_name, 0, 0, 0, 0);
                    }
                    // Live games show scores. The extra status details need a non-null GameStatus
                    // and a matching sport; otherwise only the scores change.
                    if (showGame.hasLiveUpdates()) {
                        remoteViews.setTextViewText(R.id.home_score, "" + showGame.getHomeScore());
                        remoteViews.setTextViewText(R.id.away_score, "" + showGame.getAwayScore());
                        GameStatus status = showGame.getGamestatus();

                        if (showGame.isMLB() && status != null) {
                            remoteViews.setViewVisibility(R.id.baseball_field_layout, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.field_top_status, status.getInning());
                            String bottomText = " ";
                            // A count line appears unless outs are unknown or 3. Example: 2 balls
                            // and 1 strike give "2-1  " followed by the outs display; at 3 outs a
                            // single space is shown.
                            if (status.getOuts() != null && status.getOuts() != 3) {
                                bottomText = status.getBalls() + "-" + status.getStrikes() + "  " + status.getOutsDisplay();
                            }
                            remoteViews.setTextViewText(R.id.field_bottom_status, bottomText);
                            remoteViews.setViewVisibility(R.id.base_1, status.runnerOnBase(1) ? View.VISIBLE : View.GONE);
                            remoteViews.setViewVisibility(R.id.base_2, status.runnerOnBase(2) ? View.VISIBLE : View.GONE);
                            remoteViews.setViewVisibility(R.id.base_3, status.runnerOnBase(3) ? View.VISIBLE : View.GONE);

                            // Delayed games show the status ticker. Otherwise the pitcher is
                            // shown, with the batter added when known, and without a pitcher the
                            // channel is shown with a TV icon.
                            if (showGame.isDelayed()) {
                                remoteViews.setTextViewText(R.id.status_bottom, status.getTicker());
                            } else if (!TextUtils.isEmpty(status.getPitcher())) {
                                String text = "Pitching: " + status.getPitcher();
                                if (!TextUtils.isEmpty(status.getBatter())) {
                                    text += "  \u2022  At Bat: " + status.getBatter();
                                }
                                remoteViews.setTextViewText(R.id.status_bottom, text);
                            } else {
                                if (Utils.isJellyBean()) {
                                    FracturedUtils.setTextViewCompDraw(remoteViews, R.id.status_bottom, R.drawable.tv, 0, 0, 0);
                                }
                                remoteViews.setTextViewText(R.id.status_bottom, showGame.getChannel());
                            }
                        } else if (showGame.isNBA() && status != null) {
                            // Period and clock go on two lines; an empty clock leaves only the
                            // period.
                            String time = status.getPeriod();
                            if (!TextUtils.isEmpty(status.getClock())) {
                                time = time + "\n" + status.getClock();
                            }
                            // This runs after updateTimeView blanked the time for live games, so
                            // the later value is the one shown.
                            remoteViews.setTextViewText(R.id.time, time);
                            if (Utils.isJellyBean()) {
                                FracturedUtils.setTextViewCompDraw(remoteViews, R.id.status_bottom, R.drawable.tv, 0, 0, 0);
                            }
                            remoteViews.setTextViewText(R.id.status_bottom, showGame.getChannel());
                        } else if (showGame.isNHL() && status != null) {
                            remoteViews.setTextViewText(R.id.time, status.getTime());
                            // The play-by-play text replaces the blank status only when it is
                            // non-empty.
                            if (!TextUtils.isEmpty(status.getPbp())) {
                                remoteViews.setTextViewText(R.id.status_bottom, status.getPbp());
                            }
                        } else if (showGame.isNFL() && status != null) {
                            remoteViews.setViewVisibility(R.id.football_field_layout, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.football_top_status, status.getTopTicker());
                            remoteViews.setTextViewText(R.id.football_bottom_status, status.getBotTicker());

                            int homeIcon = R.drawable.possession_icon_none;
                            int awayIcon = R.drawable.possession_icon_none;
                            // Possession "home" or "away" lights that side's icon; any other value
                            // leaves both icons at none.
                            if ("home".equals(status.getPoss())) {
                                homeIcon = R.drawable.possession_icon_light;
                            }
                            if ("away".equals(status.getPoss())) {
                                awayIcon = R.drawable.possession_icon_light;
                            }

                            if (Utils.isJellyBean()) {
                                FracturedUtils.setTextViewCompDraw(remoteViews, R.id.home_name, homeIcon, 0, 0, 0);
                                FracturedUtils.setTextViewCompDraw(remoteViews, R.id.away_name, awayIcon, 0, 0, 0);
                            }
                            // The bottom ticker is drawn in the highlight color while the team in
                            // possession is in the red zone.
                            int fontColor = status.isRedzone() ? context.getResources().getColor(R.color.game_status_highlight_light) : context.getResources().getColor(R.color.game_status_light);
                            remoteViews.setTextColor(R.id.football_bottom_status, fontColor);

                            // The field indicator needs a possession side and a non-negative yard
                            // value. Its offset comes from
                            // FootballFieldView.calculateFieldPositionMargin. Home possession uses
                            // the left-to-right arrow padded from the left, and away uses the
                            // right-to-left arrow padded from the right.
                            if (!TextUtils.isEmpty(status.getPoss()) && status.getYards() != null && status.getYards() >= 0) {
                                int margin = FootballFieldView.calculateFieldPositionMargin(status.getYards());
                                if ("home".equals(status.getPoss())) {
                                    remoteViews.setViewVisibility(R.id.indicator_lr, View.VISIBLE);
                                    remoteViews.setViewVisibility(R.id.indicator_rl, View.GONE);
                                    if (Utils.isJellyBean()) {
                                        FracturedUtils.setViewPadding(remoteViews, R.id.indicator_lr, margin, 0, 0, 0);
                                    }
                                } else {
                                    remoteViews.setViewVisibility(R.id.indicator_rl, View.VISIBLE);
                                    remoteViews.setViewVisibility(R.id.indicator_lr, View.GONE);
                                    if (Utils.isJellyBean()) {
                                        FracturedUtils.setViewPadding(remoteViews, R.id.indicator_rl, 0, 0, margin, 0);
                                    }

                                }
                            } else {
                                remoteViews.setViewVisibility(R.id.indicator_lr, View.GONE);
                                remoteViews.setViewVisibility(R.id.indicator_rl, View.GONE);
                            }
                            remoteViews.setTextViewText(R.id.status_bottom, showGame.getChannel());
                        }

                    } else if (showGame.isComplete()) {
                        remoteViews.setTextViewText(R.id.home_score, "" + showGame.getHomeScore());
                        remoteViews.setTextViewText(R.id.away_score, "" + showGame.getAwayScore());
                        if (Utils.isJellyBean()) {
                            FracturedUtils.setTextViewCompDraw(remoteViews, R.id.status_bottom, R.drawable.tv, 0, 0, 0);
                        }
                        remoteViews.setTextViewText(R.id.status_bottom, showGame.getChannel());
                        // The winner's triangle is shown. After a tie both triangles stay hidden
                        // from the earlier reset.
                        if (showGame.getHomeScore() > showGame.getAwayScore()) {
                            remoteViews.setViewVisibility(R.id.home_triangle, View.VISIBLE);
                        } else if (showGame.getHomeScore() < showGame.getAwayScore()) {
                            remoteViews.setViewVisibility(R.id.away_triangle, View.VISIBLE);
                        }

                    } else {
                        // Games that are neither live nor complete show the channel with a TV icon
                        // and blank scores.
                        if (Utils.isJellyBean()) {
                            FracturedUtils.setTextViewCompDraw(remoteViews, R.id.status_bottom, R.drawable.tv, 0, 0, 0);
                        }
                        remoteViews.setTextViewText(R.id.status_bottom, showGame.getChannel());
                        remoteViews.setTextViewText(R.id.home_score, "");
                        remoteViews.setTextViewText(R.id.away_score, "");
                    }

                    ScheduleAppWidgetProvider.pushWidgetUpdate(context, remoteViews);
                } else {
                    // Without both teams, placeholder names and blank fields are pushed; time and
                    // status were already cleared above.
                    remoteViews.setTextViewText(R.id.away_name, "--");
                    remoteViews.setTextViewText(R.id.home_name, "--");
                    remoteViews.setTextViewText(R.id.away_record, "");
                    remoteViews.setTextViewText(R.id.home_record, "");
                    remoteViews.setTextViewText(R.id.away_score, "");
                    remoteViews.setTextViewText(R.id.home_score, "");
                    ScheduleAppWidgetProvider.pushWidgetUpdate(context, remoteViews);
                }
            }
        }
    }

    /**
     * Fills only R.id.time. Live games get a blank time because the sport branches in updateGame
     * may fill it afterwards. Other games include the short date when their start day is not
     * today.
     */
    protected static void updateTimeView(final com.pelrorex.schedules.library.model.Game game, final RemoteViews remoteViews, final Context context) {
        if (game.hasLiveUpdates()) {
            remoteViews.setTextViewText(R.id.time, "");
        } else {
            // Example: a game tomorrow that is not complete, postponed or cancelled shows the full
            // date and time; the same game today shows only the time.
            boolean dateChanged = !game.getStartDay().isEqual(new LocalDate());
            if (dateChanged) {

                if (game.timeIsTBD()) {
                    remoteViews.setTextViewText(R.id.time, "TBD" + "\n" + Utils.formatDateShort(game.getStart()));
                } else if (!game.isComplete() && !game.isPostponed() && !game.isCancelled()) {
                    remoteViews.setTextViewText(R.id.time, Utils.formatDateTime(game.getStart()));
                } else {
                    // Complete, postponed or cancelled games show their status string instead of a
                    // time, with the date added on a second line.
                    remoteViews.setTextViewText(R.id.time, context.getString(game.getStatusStringResource()) + "\n" + Utils.formatDateShort(game.getStart()));
                }

            } else {
                if (game.timeIsTBD()) {
                    remoteViews.setTextViewText(R.id.time, "TBD");
                } else if (!game.isComplete() && !game.isPostponed() && !game.isCancelled()) {
                    remoteViews.setTextViewText(R.id.time, Utils.formatTime(game.getStart()));
                } else {
                    remoteViews.setTextViewText(R.id.time, context.getString(game.getStatusStringResource()));
                }
            }
        }
    }

    /**
     * Without a league this returns today. Otherwise it returns the league's current or next day
     * with games, and weekly leagues move that day back to their week's start as given by
     * getDayWeekStarts.
     */
    private static LocalDate getDate(League league) {
        LocalDate date;
        if (league == null) {
            date = new LocalDate();
        } else {
            date = league.getCurrentOrNextDayWithGames(new LocalDate());
            if (league.preferScheduleAsWeek()) {
                date = Utils.getWeekStartDateForDate(date, league.getDayWeekStarts());
            }
        }
        return date;
    }
}
