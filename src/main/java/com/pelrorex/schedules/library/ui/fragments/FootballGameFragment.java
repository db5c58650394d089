/*
 * Shows an American football game's details under four tabs: all plays grouped by drive, scoring
 * plays grouped by period, a boxscore and a pre-game matchup. updateView hides the tabs whose data
 * is missing, fills each section that has data, and picks a default tab once; showTab then makes
 * that tab's container visible and marks the tab selected. The currently shown tab is kept in the
 * tab field, and the tab click handlers change it through showTab. The matchup and team-stats
 * tables are inflated only once and then updated in place, with a divider after every row. The
 * per-player stat tables are rebuilt on each update.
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
import com.pelrorex.schedules.library.model.BoxscoreNFL;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.FootballDrivePlay;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.adapters.FootballPlaysAdapter;
import com.pelrorex.schedules.library.ui.views.BoxscoreHeaderRow;
import com.pelrorex.schedules.library.ui.views.BoxscoreRow;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class FootballGameFragment extends GameFragment {
    private static final String TAG = "FootballGameFragment";
    /**
     * TAB_NONE means no tab has been chosen yet, and updateView only calls showTab for values
     * above it.
     */
    private static final int TAB_NONE = 0;
    private static final int TAB_PLAYS = 1;
    private static final int TAB_SCORES = 2;
    private static final int TAB_BOXSCORE = 3;
    private static final int TAB_MATCHUP = 4;

    @BindView(R.id.tab_scoring)
    TextView scoringPlaysTab;
    @BindView(R.id.tab_all)
    TextView allPlaysTab;
    @BindView(R.id.tab_boxscore)
    TextView boxscoreTab;
    @BindView(R.id.tab_matchup)
    TextView matchupTab;
    @BindView(R.id.matchup_table)
    TableLayout matchupTable;
    @BindView(R.id.team_stats_table)
    TableLayout teamStatsTable;
    @BindView(R.id.boxscore_container)
    ViewGroup boxscoreContainer;
    @BindView(R.id.boxscore_layout)
    ViewGroup boxscoreLayout;
    @BindView(R.id.plays_list)
    RecyclerView playsList;
    @BindView(R.id.scoring_plays_list)
    RecyclerView scoringPlaysList;
    @BindView(R.id.tabs_layout)
    ViewGroup tabsLayout;
    @BindView(R.id.list_border)
    View border;
    @BindView(R.id.matchup_container)
    ViewGroup matchupContainer;

    /**
     * Both adapters are created in onViewCreated, so updateDrives and updateScoringPlays must not
     * run before the view exists.
     */
    FootballPlaysAdapter playsAdapter;
    FootballPlaysAdapter scoringPlaysAdapter;
    /**
     * This stays TAB_NONE until updateView picks a default or the user taps a tab, and after that
     * updateView never replaces it.
     */
    private int tab;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_game_football;
    }

    @Override
    protected boolean showSpinner() {
        // The spinner shows only while detail is missing and the game is close or active. Example:
        // a game starting in 3 days with no detail gives true, while one 10 days out with no
        // status and not complete gives false.
        return (game.getStartDay().isBefore(LocalDate.now().plusDays(8)) || game.hasGameStatus() || game.isComplete()) && game.getFootballDetail() == null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int tabBackground;
        if (dark) {
            tabBackground = R.drawable.nfl_tab_background_dark;
        } else {
            tabBackground = R.drawable.nfl_tab_background_light;
        }

        // The same background and text colours go on all four tabs, and the text colour is a
        // ColorStateList, so it can follow the selected state that showTab sets.
        ColorStateList textColor = ContextCompat.getColorStateList(getContext(), dark ? R.color.nfl_tab_text_dark : R.color.nfl_tab_text_light);
        scoringPlaysTab.setBackgroundResource(tabBackground);
        allPlaysTab.setBackgroundResource(tabBackground);
        boxscoreTab.setBackgroundResource(tabBackground);
        matchupTab.setBackgroundResource(tabBackground);
        allPlaysTab.setTextColor(textColor);
        scoringPlaysTab.setTextColor(textColor);
        boxscoreTab.setTextColor(textColor);
        matchupTab.setTextColor(textColor);

        channelsView.setGravity(Gravity.CENTER);

        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager playsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playsList.setLayoutManager(playsLayoutManager);
        playsAdapter = new FootballPlaysAdapter();
        playsList.setAdapter(playsAdapter);

        LinearLayoutManager scoringPlaysLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        scoringPlaysList.setLayoutManager(scoringPlaysLayoutManager);
        scoringPlaysAdapter = new FootballPlaysAdapter();
        scoringPlaysList.setAdapter(scoringPlaysAdapter);
    }

    private boolean hasMatchup() {
        FootballGameDetail detail = game.getFootballDetail();
        // The matchup tab counts as available only when the matchup reports stats, not merely when
        // it is present.
        return detail != null && detail.getMatchup() != null && detail.getMatchup().hasStats();
    }

    private boolean hasPlays() {
        // Before kickoff the plays tab is hidden even if drive data has arrived.
        if (isPregame()) {
            return false;
        } else {
            FootballGameDetail detail = game.getFootballDetail();
            return detail != null && detail.getDrives() != null && !detail.getDrives().isEmpty();
        }
    }

    private boolean hasBoxscore() {
        // Before kickoff the boxscore tab is hidden in the same way as the plays tab.
        if (isPregame()) {
            return false;
        } else {
            FootballGameDetail detail = game.getFootballDetail();
            return detail != null && detail.getBoxscores() != null && detail.getBoxscores().getTeamStats() != null && !detail.getBoxscores().getTeamStats().isEmpty();
        }
    }

    private boolean isPregame() {
        return game.getGamestatus() != null && "Pregame".equals(game.getGamestatus().getTopTicker());
    }

    @Override
    protected void updateView(boolean initial) {
        // Visibility is set before the null check, so when detail is missing every tab, the tab
        // strip and the border end up hidden.
        updateTabVisibility();
        FootballGameDetail detail = game.getFootballDetail();
        if (detail != null) {
            if (hasMatchup()) {
                updateMatchup();
            }

            if (hasPlays()) {
                updateDrives(detail, game);
                updateScoringPlays(detail.getScoringPlays(), game);
            }

            if (hasBoxscore()) {
                updateBoxcores(detail.getBoxscores());
            }

            // The default tab is chosen in this order: plays for a game still in progress, then
            // the boxscore, then the matchup before kickoff, then scoring plays. Example: a
            // completed game with drives but no boxscore, after its start time, falls through to
            // TAB_SCORES.
            if (tab == TAB_NONE) {
                if (hasPlays() && !game.isComplete()) {
                    tab = TAB_PLAYS;
                } else if (hasBoxscore()) {
                    tab = TAB_BOXSCORE;
                } else if (hasMatchup() && (isPregame() || DateTime.now().isBefore(game.getStart()))) {
                    tab = TAB_MATCHUP;
                } else if (hasPlays()) {
                    tab = TAB_SCORES;
                }
            }

            // If no case matched, the containers keep whatever visibility the layout gave them.
            if (tab > TAB_NONE) {
                showTab(tab);
            }
        }
    }

    private void updateTabVisibility() {
        matchupTab.setVisibility(hasMatchup() ? View.VISIBLE : View.GONE);
        boxscoreTab.setVisibility(hasBoxscore() ? View.VISIBLE : View.GONE);
        allPlaysTab.setVisibility(hasPlays() ? View.VISIBLE : View.GONE);
        scoringPlaysTab.setVisibility(hasPlays() ? View.VISIBLE : View.GONE);
        // The tab strip and its border are shown when at least one tab is available, and both are
        // hidden otherwise.
        if (hasMatchup() || hasBoxscore() || hasPlays()) {
            tabsLayout.setVisibility(View.VISIBLE);
            border.setVisibility(View.VISIBLE);
        } else {
            tabsLayout.setVisibility(View.GONE);
            border.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tab_scoring)
    public void onScoringPlaysTabClicked() {
        showTab(TAB_SCORES);
    }

    @OnClick(R.id.tab_all)
    public void onAllPlaysTabClicked() {
        showTab(TAB_PLAYS);
    }

    @OnClick(R.id.tab_boxscore)
    public void onBoxscoreTabClicked() {
        showTab(TAB_BOXSCORE);
    }

    @OnClick(R.id.tab_matchup)
    public void onMatchupTabClicked() {
        showTab(TAB_MATCHUP);
    }

    /**
     * Exactly one of the four containers ends up visible, and the matching tab is marked selected.
     * The chosen value is stored so later updates keep showing the same tab.
     */
    public void showTab(int tab) {
        scoringPlaysList.setVisibility(tab == TAB_SCORES ? View.VISIBLE : View.GONE);
        playsList.setVisibility(tab == TAB_PLAYS ? View.VISIBLE : View.GONE);
        boxscoreContainer.setVisibility(tab == TAB_BOXSCORE ? View.VISIBLE : View.GONE);
        matchupContainer.setVisibility(tab == TAB_MATCHUP ? View.VISIBLE : View.GONE);
        scoringPlaysTab.setSelected(tab == TAB_SCORES);
        allPlaysTab.setSelected(tab == TAB_PLAYS);
        boxscoreTab.setSelected(tab == TAB_BOXSCORE);
        matchupTab.setSelected(tab == TAB_MATCHUP);
        this.tab = tab;
    }

    public void updateDrives(FootballGameDetail detail, Game game) {
        this.game = game;
        if (detail.getDrives() != null && !detail.getDrives().isEmpty()) {
            // The key order of the drives map is reversed, and so is the play order inside each
            // drive. The adapter receives a flat list where each drive object is followed by its
            // own plays. Drives without a team or period are skipped together with their plays.
            List<Integer> keys = new ArrayList<>(detail.getDrives().keySet());
            Collections.reverse(keys);
            List<Object> data = new ArrayList<>();

            for (Integer key : keys) {
                FootballDrive drive = detail.getDrives().get(key);
                if (drive.getTeam() != null && drive.getPeriod() != null) {
                    data.add(drive);
                    if (drive.getPlays() != null) {
                        List<FootballDrivePlay> plays = new ArrayList<>(drive.getPlays());
                        Collections.reverse(plays);
                        data.addAll(plays);
                    }
                }
            }
            playsAdapter.update(game, data);
        }
    }

    private void updateMatchup() {
        // Rows are inflated only while the table is empty. The layout is header, divider, then a
        // row and divider pair for each offense stat, then a second header and divider, then a
        // pair for each defense stat.
        if (matchupTable.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            addMatchupHeader("Offense/Game", inflater, true);

            for (int i = 0; i < game.getFootballDetail().getMatchup().getOff().size(); ++i) {
                inflater.inflate(R.layout.view_boxscore_row, this.matchupTable, true);
                inflater.inflate(R.layout.view_boxscore_divider, this.matchupTable, true);
            }

            addMatchupHeader("Defense/Game", inflater, false);

            for (int i = 0; i < game.getFootballDetail().getMatchup().getDef().size(); ++i) {
                inflater.inflate(R.layout.view_boxscore_row, this.matchupTable, true);
                inflater.inflate(R.layout.view_boxscore_divider, this.matchupTable, true);
            }
        }

        // Data rows sit at even indices starting at 2, because index 0 is the header and index 1
        // its divider.
        int idx = 2;

        for(List<String> stat : game.getFootballDetail().getMatchup().getOff()) {
            // The child-count check stops writes past the inflated rows if the stat list has grown
            // since the table was built.
            if (!game.getFootballDetail().getMatchup().getOff().isEmpty() && idx < this.matchupTable.getChildCount()) {
                BoxscoreRow row = (BoxscoreRow)this.matchupTable.getChildAt(idx);
                row.update(stat);
                idx += 2;
            }
        }

        // With n offense stats, idx ends at 2+2n, which is the second header, and adding 2 skips
        // that header and its divider. Example: for n=3 the offense rows are 2, 4 and 6, and
        // defense starts at 10.
        idx += 2;

        for(List<String> stat : game.getFootballDetail().getMatchup().getDef()) {
            if (!game.getFootballDetail().getMatchup().getDef().isEmpty() && idx < this.matchupTable.getChildCount()) {
                BoxscoreRow row = (BoxscoreRow)this.matchupTable.getChildAt(idx);
                row.update(stat);
                idx += 2;
            }
        }

        this.matchupTable.setStretchAllColumns(true);
    }

    private void addMatchupHeader(String label, LayoutInflater inflater, boolean first) {
        BoxscoreHeaderRow headerRow = (BoxscoreHeaderRow) inflater.inflate(R.layout.view_boxscore_header_row, matchupTable, false);
        // Only the first header carries the team names. The second one has blank side columns and
        // a 10dp top margin that separates it from the offense rows.
        headerRow.getCol1View().setText(first ? game.getAwayTeam().getNameModified() : "");
        headerRow.getCol3View().setText(first ? game.getHomeTeam().getNameModified() : "");
        headerRow.getCol2View().setText(label);
        if (!first) {
            ((ViewGroup.MarginLayoutParams) headerRow.getLayoutParams()).topMargin = Measure.densityInt(10);
        }
        matchupTable.addView(headerRow);
        inflater.inflate(R.layout.view_boxscore_divider, this.matchupTable, true);
    }

    private void updateBoxcores(BoxscoreNFL boxscores) {
        try {
            if (boxscores.getTeamStats() != null && !boxscores.getTeamStats().isEmpty()) {
                // The team-stats table is built once, then updated in place at indices 2, 4 and so
                // on. An empty stats entry is skipped without advancing idx, so the next entry
                // fills that row.
                if (this.teamStatsTable.getChildCount() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    BoxscoreHeaderRow headerRow = (BoxscoreHeaderRow) inflater.inflate(R.layout.view_boxscore_header_row, this.teamStatsTable, false);
                    headerRow.getCol1View().setText(game.getAwayTeam().getNameModified());
                    headerRow.getCol3View().setText(game.getHomeTeam().getNameModified());
                    this.teamStatsTable.addView(headerRow);
                    inflater.inflate(R.layout.view_boxscore_divider, this.teamStatsTable, true);

                    for(int i = 0; i < boxscores.getTeamStats().size(); ++i) {
                        inflater.inflate(R.layout.view_boxscore_row, this.teamStatsTable, true);
                        inflater.inflate(R.layout.view_boxscore_divider, this.teamStatsTable, true);
                    }
                }

                int idx = 2;

                for(List<String> stats : boxscores.getTeamStats()) {
                    if (!stats.isEmpty() && idx < this.teamStatsTable.getChildCount()) {
                        BoxscoreRow row = (BoxscoreRow)this.teamStatsTable.getChildAt(idx);
                        row.update(stats);
                        idx += 2;
                    }
                }
            }

            if (boxscores.getHomeStats() != null && boxscores.getAwayStats() != null) {
                // The first child of boxscoreLayout is kept and everything after it is removed, so
                // repeated updates replace the player tables instead of stacking them.
                if (this.boxscoreLayout.getChildCount() > 1) {
                    this.boxscoreLayout.removeViews(1, this.boxscoreLayout.getChildCount() - 1);
                }

                addPlayerStats(boxscores.getAwayStats(), game.getAwayTeam());
                addPlayerStats(boxscores.getHomeStats(), game.getHomeTeam());
            }
        } catch (Exception e) {
            Log.e(TAG, "updateBoxcores ", e);
        }
    }

    private void addPlayerStats(BoxscoreNFL.Stats stats, Team team) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each team section is a full-width bold 15sp label on the team colour with an 18dp top
        // margin. Its category tables follow in a fixed order, and categories that are null or
        // empty are left out.
        TextViewFont teamView = (TextViewFont) inflater.inflate(R.layout.view_boxscore_player_header, boxscoreLayout, false);

        teamView.setFont("bold");
        teamView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        teamView.setText(team.getName());
        teamView.setBackgroundColor(team.getColorResource());
        teamView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup.MarginLayoutParams) teamView.getLayoutParams()).topMargin = Measure.densityInt(18);
        boxscoreLayout.addView(teamView);
        addStatsTable(stats.pass);
        addStatsTable(stats.rush);
        addStatsTable(stats.rec);
        addStatsTable(stats.kick);
        addStatsTable(stats.kret);
        addStatsTable(stats.pret);
        addStatsTable(stats.def);
    }

    /**
     * The first inner list is treated as the header row, with its first cell left-aligned. Later
     * rows use a label cell for the first column and stat cells for the rest, and a divider
     * follows every row.
     */
    private void addStatsTable(List<List<String>> statsList) {
        if (statsList != null && !statsList.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TableLayout table = (TableLayout) inflater.inflate(R.layout.view_boxscore_table, this.boxscoreLayout, false);
            boxscoreLayout.addView(table);
            int rowIdx = 0;

            for (List<String> stats : statsList) {
                TableRow row = new TableRow(getContext());
                int colIdx = 0;

                for (String stat : stats) {
                    TextView view;
                    if (rowIdx == 0) {
                        view = (TextView) inflater.inflate(R.layout.view_boxscore_header_cell, row, false);
                        view.setText(stat);
                        if (colIdx == 0) {
                            view.setGravity(Gravity.LEFT);
                        }
                        row.addView(view);
                    } else {
                        if (colIdx == 0) {
                            view = (TextView) inflater.inflate(R.layout.view_boxscore_player_label, row, false);
                        } else {
                            view = (TextView) inflater.inflate(R.layout.view_boxscore_player_stat, row, false);
                        }

                        // Player names longer than 11 characters are cut and the ellipsis string
                        // appended. Example: a 13-character name keeps its first 11 characters.
                        if (colIdx == 0 && stat.length() > 11) {
                            stat = stat.substring(0, 11) + getString(R.string.ellipse);
                        }

                        view.setText(stat);
                        row.addView(view);
                    }

                    ++colIdx;
                }

                table.addView(row);
                inflater.inflate(R.layout.view_boxscore_divider, table, true);
                ++rowIdx;
            }

            table.setStretchAllColumns(true);
        }
    }

    public void updateScoringPlays(List<FootballScoringPlay> plays, Game game) {
        this.game = game;
        if (plays != null && !plays.isEmpty()) {
            List<Object> data = new ArrayList<>();
            String qtr = "";

            for (FootballScoringPlay play : plays) {
                // A period label goes into the list whenever a play's period differs from the
                // previous play's. A period that comes back after a different one therefore gets
                // its label again.
                if (!qtr.equals(play.getPeriod())) {
                    qtr = play.getPeriod();
                    data.add(qtr);
                }

                data.add(play);
            }

            scoringPlaysAdapter.update(game, data);
        }
    }
}
