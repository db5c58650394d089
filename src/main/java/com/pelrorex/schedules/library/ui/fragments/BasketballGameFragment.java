/*
 * Shows basketball game details in three tabbed panels: a play-by-play list, a box score with team
 * and player stat tables, and a matchup table. updateView first shows only the tabs whose data
 * exists, fills each available panel, and then picks a default tab while none is chosen. Through
 * the tab field, a user's or earlier choice is kept on later calls. The team-stats and matchup
 * tables are built once, as a header, a divider and alternating row/divider pairs, and are then
 * refreshed in place by child index. The player tables are rebuilt from scratch on each update.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.BoxscoreNBA;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.adapters.BasketballPlaysAdapter;
import com.pelrorex.schedules.library.ui.views.BoxscoreHeaderRow;
import com.pelrorex.schedules.library.ui.views.BoxscoreRow;
import com.pelrorex.schedules.library.utils.Measure;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class BasketballGameFragment extends GameFragment {

    private static final String TAG = "BasketballGameFragment";

    @BindView(R.id.tabs_layout)
    ViewGroup tabsLayout;

    @BindView(R.id.tab_plays)
    TextView playsTab;

    @BindView(R.id.tab_boxscore)
    TextView boxscoreTab;

    @BindView(R.id.tab_matchup)
    TextView matchupTab;

    @BindView(R.id.plays_list)
    RecyclerView playsList;

    @BindView(R.id.team_stats_table)
    TableLayout teamStatsTable;

    @BindView(R.id.player_stats_table)
    TableLayout playerStatsTable;

    @BindView(R.id.boxscore_layout)
    ViewGroup boxscoreLayout;

    @BindView(R.id.matchup_table)
    TableLayout matchupTable;

    @BindView(R.id.matchup_container)
    ViewGroup matchupContainer;

    @BindView(R.id.boxscore_container)
    ViewGroup boxscoreContainer;

    @BindView(R.id.list_border)
    View border;

    BasketballPlaysAdapter adapter;

    private static final int TAB_NONE = 0;
    private static final int TAB_PLAYS = 1;
    private static final int TAB_BOXSCORE = 2;
    private static final int TAB_MATCHUP = 3;
    /**
     * Holds the current tab. It is TAB_NONE until updateView picks a default or the user taps a
     * tab, and since BaseFragment retains the instance, it also survives configuration changes.
     */
    private int tab;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_game_basketball;
    }

    @Override
    protected boolean showSpinner() {
        // A spinner shows when no basketball details have loaded and the game either starts before
        // today plus 8 days (past dates included), is live, or is finished. For example, a game 3
        // days out with null details gives true, while a game 10 days out and not live gives
        // false.
        return (game.getStartDay().isBefore(LocalDate.now().plusDays(8)) || game.hasLiveUpdates() || game.isComplete()) && game.getBasketballDetails() == null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab drawable and color-state list are chosen by the dark flag. The ColorStateList
        // lets each tab's text color follow the selected state that showTab sets.
        int res = dark ? R.drawable.nfl_tab_background_dark : R.drawable.nfl_tab_background_light;
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), dark ? R.color.nfl_tab_text_dark : R.color.nfl_tab_text_light);
        playsTab.setBackgroundResource(res);
        boxscoreTab.setBackgroundResource(res);
        matchupTab.setBackgroundResource(res);
        playsTab.setTextColor(colors);
        boxscoreTab.setTextColor(colors);
        matchupTab.setTextColor(colors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playsList.setLayoutManager(layoutManager);
        adapter = new BasketballPlaysAdapter();
        playsList.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean hasMatchup() {
        BasketballGameDetail details = game.getBasketballDetails();
        return details != null && details.hasMatchupStats();
    }

    /**
     * Plays and box score are reported absent during pregame even if their data is present.
     */
    private boolean hasPlays() {
        if (!isPregame()) {
            BasketballGameDetail details = game.getBasketballDetails();
            return details != null && details.getPlays() != null && !details.getPlays().isEmpty();
        } else {
            return false;
        }
    }


    /**
     * The box score counts as present only when team stats are non-empty; player stats alone do
     * not enable the tab.
     */
    private boolean hasBoxscore() {
        if (!isPregame()) {
            BasketballGameDetail details = game.getBasketballDetails();
            return details != null && details.getBoxscore() != null && details.getBoxscore().getTeamStats() != null && !details.getBoxscore().getTeamStats().isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Pregame is recognized only by the exact status string; a null status counts as not pregame.
     */
    private boolean isPregame() {
        return game.getGamestatus() != null && "Pregame".equals(game.getGamestatus().getStatus());
    }

    private void updateTabVisibility() {
        matchupTab.setVisibility(hasMatchup() ? View.VISIBLE : View.GONE);
        boxscoreTab.setVisibility(hasBoxscore() ? View.VISIBLE : View.GONE);
        playsTab.setVisibility(hasPlays() ? View.VISIBLE : View.GONE);
        // The whole tab strip and its border disappear when none of the three panels has data.
        if (!hasMatchup() && !hasBoxscore() && !hasPlays()) {
            tabsLayout.setVisibility(View.GONE);
            border.setVisibility(View.GONE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            border.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tab_plays)
    public void onPlaysTabClicked() {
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
     * Only the panel and tab matching type are shown and selected. Any other value, such as
     * TAB_NONE, hides all three panels and deselects every tab.
     */
    public void showTab(int type) {
        playsList.setVisibility(type == TAB_PLAYS ? View.VISIBLE : View.GONE);
        boxscoreContainer.setVisibility(type == TAB_BOXSCORE ? View.VISIBLE : View.GONE);
        matchupContainer.setVisibility(type == TAB_MATCHUP ? View.VISIBLE : View.GONE);
        playsTab.setSelected(type == TAB_PLAYS);
        boxscoreTab.setSelected(type == TAB_BOXSCORE);
        matchupTab.setSelected(type == TAB_MATCHUP);
        tab = type;
    }

    @Override
    protected void updateView(boolean initial) {
        // Tab visibility is recomputed from the current data on every update, before the panels
        // are filled.
        updateTabVisibility();
        BasketballGameDetail details = game.getBasketballDetails();
        if (details != null) {
            if (hasMatchup()) {
                updateMatchup();
            }

            if (hasPlays()) {
                updatePlays();
            }

            if (hasBoxscore()) {
                updateBoxScore();
            }

            // Defaults are tried in order: plays for an unfinished game, else the box score, else
            // the matchup only in pregame or before the start time. For example, a finished game
            // with plays and a box score opens on the box score.
            if (tab == TAB_NONE) {
                if (hasPlays() && !game.isComplete()) {
                    tab = TAB_PLAYS;
                } else if (hasBoxscore()) {
                    tab = TAB_BOXSCORE;
                } else if (hasMatchup() && (isPregame() || DateTime.now().isBefore(game.getStart()))) {
                    tab = TAB_MATCHUP;
                }
            }

            // If no default applied, tab stays TAB_NONE and panel visibility is left unchanged
            // here.
            if (tab > TAB_NONE) {
                showTab(tab);
            }
        }
    }

    private void updatePlays() {
        adapter.update(game);
    }

    private void updateBoxScore() {
        BasketballGameDetail details = game.getBasketballDetails();
        // The skeleton is built only while the table is empty. It places the header at child 0 and
        // a divider at child 1, then a row at each even index from 2, each followed by a divider,
        // with one row per team-stat list at build time.
        if (teamStatsTable.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            BoxscoreHeaderRow headerRow = (BoxscoreHeaderRow) inflater.inflate(R.layout.view_boxscore_header_row, teamStatsTable, false);
            headerRow.getCol1View().setText(game.getAwayTeam().getName());
            headerRow.getCol3View().setText(game.getHomeTeam().getName());
            teamStatsTable.addView(headerRow);
            // This divider occupies child 1, which is why stat rows start at index 2.
            inflater.inflate(R.layout.view_boxscore_divider, teamStatsTable, true);
            int len = details.getBoxscore().getTeamStats().size();
            for (int i=0; i<len; i++) {
                inflater.inflate(R.layout.view_boxscore_row, teamStatsTable, true);
                inflater.inflate(R.layout.view_boxscore_divider, teamStatsTable, true);
            }
        }

        // Rows sit at indices 2, 4, 6 and so on; three stat lists fill children 2, 4 and 6. Empty
        // lists are skipped without advancing idx, and the child-count check ignores lists beyond
        // the built rows.
        int idx = 2;
        for (List<String> stats : details.getBoxscore().getTeamStats()) {
            if (!stats.isEmpty() && idx < teamStatsTable.getChildCount()) {
                BoxscoreRow row = (BoxscoreRow) teamStatsTable.getChildAt(idx);
                row.update(stats);
                idx += 2;
            }
        }

        // Player tables are cleared and rebuilt on every update, away team first, then home.
        if (details.getBoxscore().hasPlayerStats()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            playerStatsTable.removeAllViews();
            // away team players
            addPlayerStatsTable(game.getAwayTeam(), details.getBoxscore().getPlayerStatsHeaders(), details.getBoxscore().getAwayPlayers(), inflater);
            addPlayerStatsTable(game.getHomeTeam(), details.getBoxscore().getPlayerStatsHeaders(), details.getBoxscore().getHomePlayers(), inflater);
        }
    }

    private void updateMatchup() {
        // The matchup table uses the same layout as team stats: a header and divider from
        // addMatchupHeader, then row/divider pairs.
        if (matchupTable.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            addMatchupHeader("", inflater, true);
            int len = game.getBasketballDetails().getMatchup().size();
            for (int i=0; i<len; i++) {
                inflater.inflate(R.layout.view_boxscore_row, matchupTable, true);
                inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
            }
        }
        int idx = 2;
        for (List<String> stat : game.getBasketballDetails().getMatchup()) {
            // The emptiness test here is on the whole matchup list rather than each entry, so an
            // empty entry still consumes a row.
            if (!game.getBasketballDetails().getMatchup().isEmpty() && idx < matchupTable.getChildCount()) {
                BoxscoreRow row = (BoxscoreRow) matchupTable.getChildAt(idx);
                row.update(stat);
                idx += 2;
            }
        }
        // Stretching all columns widens them to fill the table's width.
        matchupTable.setStretchAllColumns(true);
    }

    /**
     * Only a first header shows the modified team names. Other headers leave those columns blank
     * and get a top margin of Measure.densityInt(10). In this class it is only called with first
     * true and an empty label.
     */
    private void addMatchupHeader(String label, LayoutInflater inflater, boolean first) {
        BoxscoreHeaderRow headerRow = (BoxscoreHeaderRow) inflater.inflate(R.layout.view_boxscore_header_row, matchupTable, false);
        headerRow.getCol1View().setText(first ? game.getAwayTeam().getNameModified() : "");
        headerRow.getCol3View().setText(first ? game.getHomeTeam().getNameModified() : "");
        headerRow.getCol2View().setText(label);
        if (!first) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerRow.getLayoutParams();
            params.topMargin = Measure.densityInt(10);
        }
        matchupTable.addView(headerRow);
        inflater.inflate(R.layout.view_boxscore_divider, matchupTable, true);
    }

    /**
     * Builds one team's block. The header row uses the team-name layout for a blank header and the
     * header layout otherwise, every cell tinted with team.getColorResource(). Then comes one row
     * per player, each followed by a divider.
     */
    private void addPlayerStatsTable(Team team, List<String> headers, List<BoxscoreNBA.BoxscorePlayer> players, LayoutInflater inflater) {
        TableRow row = new TableRow(getContext());
        TextView col;
        for (String colText : headers) {
            if (TextUtils.isEmpty(colText)) {
                col = (TextView) inflater.inflate(R.layout.view_boxscore_player_team, row, false);
                col.setText(team.getName());
            } else {
                col = (TextView) inflater.inflate(R.layout.view_boxscore_player_header, row, false);
                col.setText(colText);
            }
            col.setBackgroundColor(team.getColorResource());
            row.addView(col);
        }
        playerStatsTable.addView(row);
        inflater.inflate(R.layout.view_boxscore_divider, playerStatsTable, true);

        for (BoxscoreNBA.BoxscorePlayer player : players) {
            row = new TableRow(getContext());
            int i=0;
            for (String statText : player.getStats()){
                // The first stat in each player's list is drawn with the label layout; the rest
                // use the stat layout.
                if (i == 0) {
                    col = (TextView) inflater.inflate(R.layout.view_boxscore_player_label, row, false);
                } else {
                    col = (TextView) inflater.inflate(R.layout.view_boxscore_player_stat, row, false);
                }
                // Labels longer than 11 characters are cut to their first 11 and followed by the
                // ellipse string; a 15-character name keeps characters 0 through 10.
                if (i == 0 && statText.length() > 11) {
                    statText = statText.substring(0, 11) + getString(R.string.ellipse);
                }
                col.setText(statText);
                row.addView(col);
                i++;
            }
            playerStatsTable.addView(row);
            inflater.inflate(R.layout.view_boxscore_divider, playerStatsTable, true);
        }

        // Stretching all columns spreads the stat cells across the full table width.
        playerStatsTable.setStretchAllColumns(true);
    }
}
