/*
 * Shows one hockey game as up to four tabbed panes: every play, scoring plays, a team and player
 * boxscore, and a matchup table. updateView first sets each tab's visibility from hasPlays,
 * hasBoxscore and hasMatchup. It then refreshes each pane that has content and picks a default tab
 * while none is chosen. The field tab holds the pane shown; showTab always stores it, and
 * updateView assigns it only while it is still TAB_NONE, so a tab the user picked survives later
 * refreshes. The matchup and team-stats tables are built once and then updated in place by row
 * index, while the player tables are removed and rebuilt on each update.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BoxscoreNHL;
import com.pelrorex.schedules.library.model.HockeyGameDetail;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.adapters.HockeyPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.HockeyScoringPlaysAdapter;
import com.pelrorex.schedules.library.ui.views.BoxscoreHeaderRow;
import com.pelrorex.schedules.library.ui.views.BoxscoreRow;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

import java.util.List;

import org.joda.time.DateTime;

public class HockeyGameFragment extends GameFragment {
    @BindView(R.id.tabs_layout) ViewGroup tabsLayout;
    @BindView(R.id.tab_all) TextView allPlaysTab;
    @BindView(R.id.tab_scoring) TextView scoringPlaysTab;
    @BindView(R.id.tab_boxscore) TextView boxscoreTab;
    @BindView(R.id.tab_matchup) TextView matchupTab;
    @BindView(R.id.list_border) View border;

    @BindView(R.id.plays_list) RecyclerView playsList;
    private HockeyPlaysAdapter playsAdapter;
    @BindView(R.id.scoring_plays_list) RecyclerView scoringPlaysList;
    private HockeyScoringPlaysAdapter scoringPlaysAdapter;

    @BindView(R.id.boxscore_container) ViewGroup boxscoreContainer;
    @BindView(R.id.team_stats_table) TableLayout teamStatsTable;
    @BindView(R.id.boxscore_layout) ViewGroup boxscoreLayout;
    @BindView(R.id.matchup_container) ViewGroup matchupContainer;
    @BindView(R.id.matchup_table) TableLayout matchupTable;

    /**
     * Pane currently shown, one of the TAB_ constants; TAB_NONE means no pane has been picked yet,
     * which lets updateView choose a default.
     */
    private int tab;

    private static final String TAG =  "HockeyGameFragment";

    /**
     * TAB_NONE must stay the smallest id, because updateView shows a tab only when tab > TAB_NONE.
     */
    private static final int TAB_NONE = 0;
    private static final int TAB_PLAYS = 1;
    private static final int TAB_SCORES = 2;
    private static final int TAB_BOXSCORE = 3;
    private static final int TAB_MATCHUP = 4;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_game_hockey;
    }

    @Override
    protected boolean showSpinner() {
        // The spinner shows while the game has a status or is complete but its hockey detail has
        // not arrived; a game with neither, or one whose detail is loaded, shows no spinner.
        return (game.hasGameStatus() || game.isComplete()) && game.getHockeyDetail() == null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dark flag picks the dark or light variant of the tab drawable and text colours; a
        // ColorStateList is used so the text colour can follow the view state set by setSelected
        // in showTab.
        int tabBackground = dark ? R.drawable.nfl_tab_background_dark : R.drawable.nfl_tab_background_light;

        ColorStateList textColor = ContextCompat.getColorStateList(getContext(),
                dark ? R.color.nfl_tab_text_dark : R.color.nfl_tab_text_light);

        scoringPlaysTab.setBackgroundResource(tabBackground);
        allPlaysTab.setBackgroundResource(tabBackground);
        boxscoreTab.setBackgroundResource(tabBackground);
        matchupTab.setBackgroundResource(tabBackground);

        allPlaysTab.setTextColor(textColor);
        scoringPlaysTab.setTextColor(textColor);
        boxscoreTab.setTextColor(textColor);
        matchupTab.setTextColor(textColor);

        // Each RecyclerView gets its own LayoutManager instance, because one manager cannot be
        // attached to two lists; that is why a second one is created below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playsList.setLayoutManager(layoutManager);
        playsAdapter = new HockeyPlaysAdapter();
        playsList.setAdapter(playsAdapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        scoringPlaysList.setLayoutManager(layoutManager);
        scoringPlaysAdapter = new HockeyScoringPlaysAdapter();
        scoringPlaysList.setAdapter(scoringPlaysAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * True only after pregame and when the detail holds a non-empty play list; the result drives
     * tab visibility, the play refresh and the default-tab choice.
     */
    private boolean hasPlays() {
        if(!isPregame()) {
            final HockeyGameDetail detail = game.getHockeyDetail();
            return detail != null && detail.getPlays() != null && !detail.getPlays().isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Requires non-empty team stats; player stats alone do not count, so a boxscore with only home
     * and away player stats keeps its tab hidden.
     */
    private boolean hasBoxscore() {
        if(!isPregame()) {
            final HockeyGameDetail detail = game.getHockeyDetail();
            return detail != null && detail.getBoxscore() != null && detail.getBoxscore().getTeamStats() != null &&
                    !detail.getBoxscore().getTeamStats().isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Not gated on isPregame, so the matchup tab can appear at any stage once the detail reports
     * matchup stats.
     */
    private boolean hasMatchup() {
        final HockeyGameDetail detail = game.getHockeyDetail();

        return detail != null && detail.hasMatchupStats();
    }

    /**
     * Pregame is signalled by the time string "Pregame" in the game status; a null status counts
     * as not pregame.
     */
    private boolean isPregame() {
        return game.getGamestatus() != null && "Pregame".equals(game.getGamestatus().getTime());
    }

    @Override
    protected void updateView(boolean initial) {
        // Runs before the null check below, so with no detail yet every tab, the tab bar and its
        // border are hidden.
        updateTabVisibility();

        final HockeyGameDetail detail = game.getHockeyDetail();
        if(detail != null) {

            if (hasMatchup()) {
                updateMatchup();
            }

            if (hasPlays()) {
                updatePlays();
                updateScoringPlays();
            }

            if(hasBoxscore() ) {
                updateBoxscore();
            }

            // A default is picked in priority order: all plays for an unfinished game, then the
            // matchup before the start, then the boxscore, then scoring plays. Scoring plays can
            // only be reached for a complete game with no boxscore. For example, a complete game
            // with plays and a boxscore opens on the boxscore. If nothing applies, tab stays
            // TAB_NONE and the next update tries again.
            if (tab == TAB_NONE) {
                if(hasPlays() && !game.isComplete()) {
                    tab = TAB_PLAYS;
                } else if (hasMatchup() && (isPregame() || DateTime.now().isBefore(game.getStart()))) {
                    tab = TAB_MATCHUP;
                } else if (hasBoxscore()) {
                    tab = TAB_BOXSCORE;
                } else if (hasPlays()) {
                    tab = TAB_SCORES;
                }
            }

            // A tab set earlier, by the user or a previous update, is applied again on each
            // refresh so the visible pane keeps matching it.
            if(tab > TAB_NONE) {
                showTab(tab);
            }
        }
    }

    private void updateTabVisibility() {
        matchupTab.setVisibility(hasMatchup() ? View.VISIBLE : View.GONE);
        boxscoreTab.setVisibility(hasBoxscore() ? View.VISIBLE : View.GONE);
        allPlaysTab.setVisibility(hasPlays() ? View.VISIBLE : View.GONE);
        scoringPlaysTab.setVisibility(hasPlays() ? View.VISIBLE : View.GONE);

        // The tab bar and its border line are hidden only when no pane has content.
        if(!hasBoxscore() && !hasPlays() && !hasMatchup()) {
            tabsLayout.setVisibility(View.GONE);
            border.setVisibility(View.GONE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            border.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tab_scoring) public void onScoringPlaysTabClicked() {
        showTab(TAB_SCORES);
    }

    @OnClick(R.id.tab_all) public void onAllPlaysTabClicked() {
        showTab(TAB_PLAYS);
    }

    @OnClick(R.id.tab_boxscore) public void onBoxscoreTabClicked() {
        showTab(TAB_BOXSCORE);

    }
    @OnClick(R.id.tab_matchup) public void onMatchupTabClicked() {
        showTab(TAB_MATCHUP);
    }

    /**
     * Shows one content pane, hides the other three and marks only its tab selected; an id outside
     * TAB_PLAYS to TAB_MATCHUP hides all four panes. It does not check whether the chosen pane has
     * content.
     */
    public void showTab(int tab) {
        matchupContainer.setVisibility(tab == TAB_MATCHUP ? View.VISIBLE : View.GONE);
        scoringPlaysList.setVisibility((tab == TAB_SCORES ? View.VISIBLE : View.GONE));
        playsList.setVisibility((tab == TAB_PLAYS ? View.VISIBLE : View.GONE));
        boxscoreContainer.setVisibility((tab == TAB_BOXSCORE ? View.VISIBLE : View.GONE));

        scoringPlaysTab.setSelected(tab == TAB_SCORES);
        allPlaysTab.setSelected(tab == TAB_PLAYS);
        boxscoreTab.setSelected(tab == TAB_BOXSCORE);
        matchupTab.setSelected(tab == TAB_MATCHUP);

        // Stored so later updateView calls keep this choice instead of picking a default.
        this.tab = tab;
    }

    private void updateMatchup() {
        // Rows are inflated only while the table is empty: a header row and its divider, then one
        // row and one divider per matchup stat. With 3 stats the children are header(0),
        // divider(1), row(2), divider(3), row(4), divider(5), row(6), divider(7), so data rows sit
        // at even indexes from 2.
        if(matchupTable.getChildCount() == 0) {
            final LayoutInflater inflater = LayoutInflater.from(getActivity());

            addMatchupHeader("", inflater, true);

            final int len = game.getHockeyDetail().getMatchup().size();
            for(int i=0; i<len; i++) {
                inflater.inflate(R.layout.view_boxscore_row, matchupTable, true);
                inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
            }
        }

        // Steps the stats and the even row indexes together; the bound check stops writing once
        // the stats outnumber the rows built on the first call, since no rows are added later.
        int idx = 2;
        for(List<String> stat : game.getHockeyDetail().getMatchup()) {
            if(!game.getHockeyDetail().getMatchup().isEmpty() && idx < matchupTable.getChildCount()) {
                final BoxscoreRow row = (BoxscoreRow) matchupTable.getChildAt(idx);
                row.update(stat);
                idx += 2;
            }
        }

        matchupTable.setStretchAllColumns(true);
    }

    /**
     * Columns 1 and 3 carry the away and home team names only on the first header; a later header
     * shows just the label and gets a top margin of Measure.densityInt(10). The header is inflated
     * unattached so its layout params come from the table, then added by hand, while the divider
     * is attached directly.
     */
    private void addMatchupHeader(final String label, final LayoutInflater inflater, boolean first) {
        final BoxscoreHeaderRow headerRow = (BoxscoreHeaderRow) inflater.inflate(R.layout.view_boxscore_header_row, matchupTable, false);
        headerRow.getCol1View().setText(first ? game.getAwayTeam().getNameModified() : "");
        headerRow.getCol3View().setText(first ? game.getHomeTeam().getNameModified() : "");
        headerRow.getCol2View().setText(label);

        if(!first) {
            ((ViewGroup.MarginLayoutParams) headerRow.getLayoutParams()).topMargin = Measure.densityInt(10);
        }

        matchupTable.addView(headerRow);

        inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
    }

    /**
     * The adapter is handed the whole game rather than this list; the empty check only skips a
     * refresh that has nothing to show.
     */
    private void updatePlays() {
        final List<HockeyPlay> plays = game.getHockeyDetail().getPlays();

        if (plays != null && !plays.isEmpty()) {
            playsAdapter.update(game);
        }
    }

    private void updateScoringPlays() {
        final List<HockeyScoringPlay> plays = game.getHockeyDetail().getScoringPlays();

        if (plays != null && !plays.isEmpty()) {
            scoringPlaysAdapter.update(game);
        }
    }

    /**
     * Handles two parts: the team-stats table, built once and updated in place like the matchup
     * table, and the per-team player tables, rebuilt on every call. Any exception is logged and
     * swallowed, so a bad boxscore leaves the pane partly drawn instead of crashing the fragment.
     */
    private void updateBoxscore() {
        final BoxscoreNHL boxscores = game.getHockeyDetail().getBoxscore();

        if(boxscores != null) {
            try {
                if (boxscores.getTeamStats() != null && !boxscores.getTeamStats().isEmpty()) {
                    final LayoutInflater inflater;
                    if (teamStatsTable.getChildCount() == 0) {
                        inflater = LayoutInflater.from(getActivity());

                        final BoxscoreHeaderRow headerRow = (BoxscoreHeaderRow) inflater.inflate(R.layout.view_boxscore_header_row, teamStatsTable, false);
                        headerRow.setWidthsToZero();
                        headerRow.getCol1View().setText(game.getAwayTeam().getName());
                        headerRow.getCol3View().setText(game.getHomeTeam().getName());

                        teamStatsTable.addView(headerRow);

                        inflater.inflate(R.layout.view_boxscore_divider, teamStatsTable, true);
                        // Same layout as the matchup table: header at 0 and divider at 1, then
                        // data rows at 2, 4, 6 and so on, each followed by a divider.
                        final int len = boxscores.getTeamStats().size();
                        for (int i = 0; i < len; i++) {
                            final BoxscoreRow row = (BoxscoreRow) inflater.inflate(R.layout.view_boxscore_row, teamStatsTable, false);
                            row.setWidthsToZero();
                            teamStatsTable.addView(row);
                            inflater.inflate(R.layout.view_boxscore_divider, teamStatsTable, true);
                        }
                    }

                    int idx = 2;
                    for (List<String> stats : boxscores.getTeamStats()) {
                        // An empty stat list is skipped without advancing idx, so the next
                        // non-empty list fills that row.
                        if (!stats.isEmpty() && idx < teamStatsTable.getChildCount()) {
                            final BoxscoreRow row = (BoxscoreRow) teamStatsTable.getChildAt(idx);
                            row.update(stats);
                            idx += 2;
                        }
                    }

                    teamStatsTable.setStretchAllColumns(true);
                }

                if (boxscores.getHomeStats() != null && boxscores.getAwayStats() != null) {
                    // The first child of boxscoreLayout is kept and everything after it is
                    // removed, so repeated updates do not stack duplicate player tables.
                    if (boxscoreLayout.getChildCount() > 1) {
                        boxscoreLayout.removeViews(1, boxscoreLayout.getChildCount() - 1);
                    }

                    // Away is added before home, matching the header rows, which put the away team
                    // in column 1 and the home team in column 3.
                    addPlayerStats(boxscores.getAwayStats(), game.getAwayTeam());

                    addPlayerStats(boxscores.getHomeStats(), game.getHomeTeam());
                }
            } catch(Exception e) {
                Log.e(TAG, "updateBoxcores ", e);
            }
        }
    }

    /**
     * Adds a bold 15sp team banner with team.getColorResource() as its background, then the goalie
     * table, then the skater table; addStatsTable skips either one when its list is null or empty.
     */
    private void addPlayerStats(BoxscoreNHL.Stats stats, Team team) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        final TextViewFont teamView = (TextViewFont)inflater.inflate(R.layout.view_boxscore_player_header, boxscoreLayout, false);

        teamView.setFont("bold");
        teamView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        teamView.setText(team.getName());
        teamView.setBackgroundColor(team.getColorResource());

        // Width is forced to MATCH_PARENT so the banner spans the whole layout.
        teamView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup.MarginLayoutParams) teamView.getLayoutParams()).topMargin = Measure.densityInt(18);

        boxscoreLayout.addView(teamView);

        addStatsTable(stats.goalie);

        addStatsTable(stats.skater);
    }

    /**
     * The first inner list becomes the header row and every later list a player row whose column 0
     * is the player label; each row is followed by a divider, and a new table is appended on every
     * call.
     */
    private void addStatsTable(List<List<String>> statsList) {
        if(statsList != null && !statsList.isEmpty()) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());

            final TableLayout table = (TableLayout)inflater.inflate(R.layout.view_boxscore_table, boxscoreLayout, false);
            boxscoreLayout.addView(table);
            TextView cellView;

            int rowIdx = 0;
            for(List<String> stats : statsList) {
                final TableRow row = new TableRow(getContext());

                int colIdx = 0;
                for(String stat : stats) {
                    // Header cells use the header layout; only column 0 is left-aligned.
                    if(rowIdx == 0) {
                        cellView = (TextView)inflater.inflate(R.layout.view_boxscore_header_cell, row, false);
                        cellView.setText(stat);
                        if(colIdx == 0) {
                            cellView.setGravity(Gravity.LEFT);
                        }
                        row.addView(cellView);
                    } else {
                        if(colIdx == 0) {
                            cellView = (TextView)inflater.inflate(R.layout.view_boxscore_player_label, row, false);
                        } else {
                            cellView = (TextView)inflater.inflate(R.layout.view_boxscore_player_stat, row, false);
                        }
                        // Labels longer than 11 characters are cut to their first 11 plus the
                        // ellipse string, so a 15-character name shows 11 characters and then the
                        // ellipse.
                        if(colIdx == 0 && stat.length() > 11) {
                            stat = stat.substring(0, 11) + getString(R.string.ellipse);
                        }
                        cellView.setText(stat);
                        row.addView(cellView);
                    }
                    colIdx++;
                }

                table.addView(row);
                inflater.inflate(R.layout.view_boxscore_divider, table, true);
                rowIdx++;
            }

            table.setStretchAllColumns(true);
        }
    }
}
