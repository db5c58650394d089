/*
 * Builds a line-score table with three rows: a header row of period labels, the away row and the
 * home row. update hides the table for games with nothing to show. Otherwise it clears all three
 * rows, adds a blank header corner plus the team short names, and hands off to one per-sport
 * builder chosen by the game's league. Each builder appends a column by adding one header cell and
 * one cell to each team row, which keeps the three rows the same length. Colors are picked once in
 * onFinishInflate, so update relies on inflation having finished.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.BasketballPeriod;
import com.pelrorex.schedules.library.model.DetailMlb;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.FootballPeriod;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyGameDetail;
import com.pelrorex.schedules.library.model.HockeyPeriod;
import com.pelrorex.schedules.library.model.Settings;

public class PeriodTableView extends TableLayout {

    private static final String TAG = "PeriodTableView";

    /**
     * The theme flag is captured once at inflation, so an existing view does not pick up a later
     * theme change.
     */
    boolean dark;

    @BindView(R.id.header_row) protected TableRow headerRow;
    @BindView(R.id.home_row) protected TableRow homeRow;
    @BindView(R.id.away_row) protected TableRow awayRow;

    /**
     * Both the dark and light variants are bound so that the choice can be made in
     * onFinishInflate.
     */
    @BindColor(R.color.period_table_header_dark) protected int tableHeaderDark;
    @BindColor(R.color.period_table_header_light) protected int tableHeaderLight;
    @BindColor(R.color.period_table_cell_dark) protected int tableCellDark;
    @BindColor(R.color.period_table_cell_light) protected int tableCellLight;

    /**
     * Resolved text colors. headerTextColor is used for team names, total columns and baseball
     * runs. cellTextColor is used for per-period columns and the other baseball stats.
     */
    int headerTextColor;
    int cellTextColor;

    public PeriodTableView(Context context) {
        super(context);
    }

    public PeriodTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // This must run after ButterKnife.bind, because the color fields hold 0 until the binding
        // sets them.
        dark = Settings.get().darkTheme();
        headerTextColor = dark ? tableHeaderDark : tableHeaderLight;
        cellTextColor = dark ? tableCellDark : tableCellLight;
    }

    public void update(Game game) {
        // The table is hidden when a scheduled game has no live updates, when either team is
        // missing (the name cells below need both), or when the game is postponed or cancelled. A
        // game matching none of the league checks further down gets only the team-name column.
        if ((game.isScheduled() && !game.hasLiveUpdates()) ||
                game.getAwayTeam() == null || game.getHomeTeam() == null || game.isPostponed() || game.isCancelled()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The rows are cleared first so that repeated updates rebuild the columns instead of
            // appending to them.
            homeRow.removeAllViews();
            awayRow.removeAllViews();
            headerRow.removeAllViews();
            // The empty corner cell keeps the header columns aligned above the team-name column.
            addHeaderCell("", headerTextColor);

            // away
            TextViewFont cell = addTeamCell(game.getAwayTeam().getShortName(), headerTextColor, false, Gravity.LEFT);
            cell.setFont("bold");
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // home
            cell = addTeamCell(game.getHomeTeam().getShortName(), headerTextColor,true, Gravity.LEFT);
            cell.setFont("bold");
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setStretchAllColumns(true);

            if (game.isMLB()) {
                updateBaseball(game);
            } else if (game.isNFL() || game.isCFB()) {
                updateFootball(game);
            } else if (game.isNBA() || game.isCBB()) {
                updateBasketball(game);
            } else if (game.isNHL()) {
                updateHockey(game);
            }
        }
    }

    /**
     * Missing details show blank inning cells and "-" for R, H, E and HR. Every column adds its
     * header cell and both team cells together.
     */
    private void updateBaseball(Game game) {
        BaseballGameDetail details = game.getBaseballDetails();
        DetailMlb homeDetails = details == null ? null : details.getHome();
        DetailMlb awayDetails = details == null ? null : details.getAway();
        int[] homeInnings = homeDetails == null ? new int[0] : homeDetails.getInnings();
        int[] awayInnings = awayDetails == null ? new int[0] : awayDetails.getInnings();
        // The column count is the larger of nine and the away innings length. For example, 11 away
        // entries give 11 inning columns, and home entries past the end show a blank space.
        int maxInnings = Math.max(9, awayInnings.length);
        for (int i = 0; i < maxInnings; i++) {
            addHeaderCell("" + (i + 1), cellTextColor);
            // This builder adds the home cell before the away cell, unlike the football builder.
            // The order does not matter, because each team row is a separate view.
            addTeamCell(homeInnings.length > i ? "" + homeInnings[i] : " ", cellTextColor, true);
            addTeamCell(awayInnings.length > i ? "" + awayInnings[i] : " ", cellTextColor, false);
        }

        String runsHome = homeDetails == null ? "-" : ("" + homeDetails.getRuns());
        String runsAway = awayDetails == null ? "-" : ("" + awayDetails.getRuns());
        String hitsHome = homeDetails == null ? "-" : ("" + homeDetails.getHits());
        String hitsAway = awayDetails == null ? "-" : ("" + awayDetails.getHits());
        String errorsHome = homeDetails == null ? "-" : ("" + homeDetails.getErrors());
        String errorsAway = awayDetails == null ? "-" : ("" + awayDetails.getErrors());
        String hrHome = homeDetails == null ? "-" : ("" + homeDetails.getHomeRuns());
        String hrAway = awayDetails == null ? "-" : ("" + awayDetails.getHomeRuns());

        // summary stats
        addHeaderCell("R", headerTextColor).setFont("black");
        addTeamCell(runsHome, headerTextColor, true).setFont("black");
        addTeamCell(runsAway, headerTextColor,false).setFont("black");

        // summary stats
        addHeaderCell("H", cellTextColor);
        addTeamCell(hitsHome, cellTextColor, true);
        addTeamCell(hitsAway, cellTextColor,false);

        // summary stats
        addHeaderCell("E", cellTextColor);
        addTeamCell(errorsHome, cellTextColor, true);
        addTeamCell(errorsAway, cellTextColor,false);

        // summary stats
        addHeaderCell("HR", cellTextColor);
        addTeamCell(hrHome, cellTextColor, true);
        addTeamCell(hrAway, cellTextColor,false);
    }

    /**
     * Adds one column per reported period, labeled by footballPeriodOrdinal, and sums the non-null
     * scores into the totals. It then pads with blank columns up to four. Example: periods of 7/3
     * and 0/null (away/home) give totals of 7 and 3, plus padded 3rd and 4th columns.
     */
    private void updateFootball(Game game) {
        FootballGameDetail details = game.getFootballDetail();
        int totalAway = 0;
        int totalHome = 0;
        int periodCount = 0;
        if (details != null && details.getPeriods() != null) {
            for (FootballPeriod period : details.getPeriods()) {
                addHeaderCell(footballPeriodOrdinal(periodCount + 1), cellTextColor);
                // A null score shows empty text and adds nothing to the total.
                addTeamCell(period.getAwayScore() == null ? "" : ("" + period.getAwayScore()), cellTextColor, false);
                addTeamCell(period.getHomeScore() == null ? "" : ("" + period.getHomeScore()), cellTextColor, true);

                if (period.getHomeScore() != null) {
                    totalHome += period.getHomeScore();
                }

                if (period.getAwayScore() != null) {
                    totalAway += period.getAwayScore();
                }

                periodCount++;
            }
        }

        int maxPeriods = 4;

        if (periodCount < maxPeriods) {
            while (periodCount < maxPeriods) {
                String periodLabel = footballPeriodOrdinal(periodCount + 1);
                addHeaderCell(periodLabel, cellTextColor);
                addTeamCell(" ", cellTextColor, false);
                addTeamCell(" ", cellTextColor, true);
                periodCount++;
            }
        }

        // The total column uses the header color and the "black" font to set it apart from the
        // period columns.
        addHeaderCell(getResources().getString(R.string.total), headerTextColor).setFont("black");
        addTeamCell("" + totalAway, headerTextColor, false).setFont("black");
        addTeamCell("" + totalHome, headerTextColor, true).setFont("black");
    }

    /**
     * Unlike the football and basketball builders, this adds no padding and computes no total.
     * Every column, including any total, comes straight from the detail's periods. A period
     * labeled "T", or "total" in any case, is drawn with the "black" font.
     */
    private void updateHockey(Game game) {
        HockeyGameDetail details = game.getHockeyDetail();

        if (details != null && details.getPeriods() != null) {
            for (HockeyPeriod period : details.getPeriods()) {
                TextViewFont header = addHeaderCell(period.getLabel(), cellTextColor);
                TextViewFont away = addTeamCell("" + period.getAway(), cellTextColor, false);
                TextViewFont home = addTeamCell("" + period.getHome(), cellTextColor, true);
                if ("T".equals(period.getLabel()) || "total".equalsIgnoreCase(period.getLabel())) {
                    header.setFont("black");
                    away.setFont("black");
                    home.setFont("black");
                }
            }
        }
    }

    /**
     * Labels come from each period's own name. Padding goes up to two columns for college games
     * and four otherwise, and padded columns are labeled Q plus their number. Example: a college
     * game with one reported period gets one extra column labeled Q2.
     */
    private void updateBasketball(Game game) {
        BasketballGameDetail details = game.getBasketballDetails();
        int totalAway = 0;
        int totalHome = 0;
        int periodCount = 0;
        if (details != null && details.getPeriods() != null) {
            for (BasketballPeriod period : details.getPeriods()) {
                addHeaderCell(period.getPeriodName(), cellTextColor);
                addTeamCell("" + period.getAwayScore(), cellTextColor, false);
                addTeamCell("" + period.getHomeScore(), cellTextColor, true);
                totalHome += period.getHomeScore();
                totalAway += period.getAwayScore();
                periodCount++;
            }
        }

        int maxPeriods = game.isCBB() ? 2 : 4;

        if (periodCount < maxPeriods) {
            while (periodCount < maxPeriods) {
                addHeaderCell("Q" + (periodCount + 1), cellTextColor);
                addTeamCell(" ", cellTextColor, false);
                addTeamCell(" ", cellTextColor, true);
                periodCount++;
            }
        }

        addHeaderCell(getResources().getString(R.string.total), headerTextColor).setFont("black");
        addTeamCell("" + totalAway, headerTextColor, false).setFont("black");
        addTeamCell("" + totalHome, headerTextColor, true).setFont("black");
    }

    /**
     * Maps a 1-based period number to a label. 1 to 4 give ordinals, 5 gives OT, and higher
     * numbers give OT plus the overtime count, e.g. 6 gives OT2 and 7 gives OT3.
     */
    private String footballPeriodOrdinal(int q) {
        if (q == 1) {
            return "1st";
        } else if (q == 2) {
            return "2nd";
        } else if (q == 3) {
            return "3rd";
        } else if (q == 4) {
            return "4th";
        } else if (q == 5) {
            return "OT";
        }  else {
            return "OT" + (q - 4);
        }
    }

    /**
     * Header cells are centered by default.
     */
    private TextViewFont addHeaderCell(String label, int textColor) {
        return addHeaderCell(label, Gravity.CENTER, textColor);
    }

    private TextViewFont addHeaderCell(String label, int gravity, int textColor) {
        TextViewFont view = new TextViewFont(getContext());
        view.setText(label);
        view.setTextColor(textColor);
        // Header cells use 14sp text, while team cells use 13sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(gravity);
        headerRow.addView(view);
        return view;
    }

    private TextViewFont addTeamCell(String score, int textColor, boolean isHome) {
        // Centered by default; only the team-name cells pass Gravity.LEFT.
        return addTeamCell(score, textColor, isHome, Gravity.CENTER);
    }

    private TextViewFont addTeamCell(String score, int textColor, boolean isHome, int gravity) {
        TextViewFont view = new TextViewFont(getContext());
        view.setText(score);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(gravity);
        // isHome selects the row, so callers must add exactly one home cell and one away cell per
        // header cell to keep the columns aligned.
        if (isHome) {
            homeRow.addView(view);
        } else {
            awayRow.addView(view);
        }
        return view;
    }
}
