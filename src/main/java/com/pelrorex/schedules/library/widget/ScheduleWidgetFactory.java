/*
 * Supplies the rows of a home-screen collection widget. onDataSetChanged fills the shared games
 * list for the app league's current or next day with games, or for the week holding that day when
 * the league prefers weeks. getCount, getViewAt and getItemId then all read that list, and
 * getViewAt turns each game into one row of view_widget_layout.
 */
package com.pelrorex.schedules.library.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * One row per game of the app league's current schedule day, or week for week-based leagues.
 */
public class ScheduleWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    /**
     * The list starts empty rather than null, so getCount returns 0 before the first load.
     */
    private List<Game> games = new ArrayList<>();

    public ScheduleWidgetFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Until the database is loaded, the previous list is kept as it is.
        if (Sports.get().isDatabaseLoaded()) {
            League league = Sports.get().getAppLeague();
            LocalDate date = league.getCurrentOrNextDayWithGames(new LocalDate());
            if (league.preferScheduleAsWeek()) {
                // The date moves back to the league's week start day, and the range then runs from
                // that start to one week later.
                date = Utils.getWeekStartDateForDate(date, league.getDayWeekStarts());
                games = GameDataSource.get().getGamesForDateRange(date, date.plusWeeks(1), league.getId());
            } else {
                games = GameDataSource.get().getGamesForDate(date, league.getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        games.clear();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Game game = games.get(position);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_layout);
        // Names are set only when both teams are known; otherwise the row keeps the layout's own
        // text.
        if (game.getHomeTeam() != null && game.getAwayTeam() != null) {
            remoteViews.setTextViewText(R.id.away_name, game.getAwayTeam().getName());
            remoteViews.setTextViewText(R.id.home_name, game.getHomeTeam().getName());
        }
        // Scores show only for live or finished games, so coming games get empty score text.
        boolean showScore = game.hasLiveUpdates() || game.isComplete();
        remoteViews.setTextViewText(R.id.away_score, showScore ? "" + game.getAwayScore() : "");
        remoteViews.setTextViewText(R.id.home_score, showScore ? "" + game.getHomeScore() : "");
        remoteViews.setTextViewText(R.id.status_bottom, game.getChannel());
        ScheduleAppIntentReceiver.updateTimeView(game, remoteViews, context);
        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The game id is the row id, which hasStableIds promises stays the same across reloads.
        return games.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
