/*
 * Shows baseball game details on top of the shared game from GameFragment. During live games it
 * fills the current pitcher, batter and on-deck lines. Before an unfinished game it shows the
 * probable starting pitchers. In either case it lists the plays once any exist. onViewCreated
 * wires a vertical RecyclerView to a BaseballPlaysAdapter, and updateView hides every section
 * first, then reveals only those whose data is present, so each call redraws from the current game
 * state.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;

import butterknife.BindView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.ui.adapters.BaseballPlaysAdapter;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.AnimationUtils;

public class BaseballGameFragment extends GameFragment {

    @BindView(R.id.plays_list)
    RecyclerView playsList;

    @BindView(R.id.list_border)
    View listBorder;

    @BindView(R.id.players_layout)
    TableLayout playersLayout;

    @BindView(R.id.probables_layout)
    TableLayout probablesLayout;

    @BindView(R.id.pitcher)
    TextViewFont pitcherView;

    @BindView(R.id.batter)
    TextViewFont batterView;

    @BindView(R.id.ondeck)
    TextViewFont ondeckView;

    @BindView(R.id.home_probable_team)
    TextViewFont homeProbableTeamView;

    @BindView(R.id.away_probable_team)
    TextViewFont awayProbableTeamView;

    @BindView(R.id.home_probable)
    TextViewFont homeProbableView;

    @BindView(R.id.away_probable)
    TextViewFont awayProbableView;

    BaseballPlaysAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_game_baseball;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playsList.setLayoutManager(layoutManager);
        adapter = new BaseballPlaysAdapter();
        playsList.setAdapter(adapter);
    }

    @Override
    protected boolean showSpinner() {
        // A spinner is wanted when the game is live or finished but no plays have arrived. For
        // example, a live game with null details gives true, while a scheduled game with no live
        // updates gives false.
        return (game.hasLiveUpdates() || game.isComplete()) && (game.getBaseballDetails() == null || game.getBaseballDetails().getPlays() == null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void updateView(boolean initial) {
        GameStatus status;
        BaseballGameDetail details = game.getBaseballDetails();
        // Because all four sections are hidden up front, postponed, cancelled or detail-less games
        // show none of them.
        probablesLayout.setVisibility(View.GONE);
        playersLayout.setVisibility(View.GONE);
        playsList.setVisibility(View.GONE);
        listBorder.setVisibility(View.GONE);
        if (details != null && !game.isPostponed() && !game.isCancelled()) {
            if (game.hasLiveUpdates()) {
                if (game.hasGameStatus()) {
                    status = game.getGamestatus();
                    // An inning text containing "Top" selects the home team's pitcher line; any
                    // other text selects the away team's.
                    String team = status.getInning().contains("Top") ?
                            game.getHomeTeam().getShortName() :
                            game.getAwayTeam().getShortName();
                    String pitcher = game.getBaseballDetails().getGamePitcherLine(team);
                    if (pitcher != null) {
                        AnimationUtils.animateText(pitcherView, pitcher, initial);
                    }
                    // The batter and on-deck lines are requested with a null team argument, unlike
                    // the pitcher line.
                    String batter = game.getBaseballDetails().getAtPlateLine(null);
                    if (batter != null) {
                        AnimationUtils.animateText(batterView, batter, initial);
                    }
                    String ondeck = game.getBaseballDetails().getOnDeckLine(null);
                    // The on-deck line is written only when a batter line also exists.
                    if (batter != null && ondeck != null) {
                        AnimationUtils.animateText(ondeckView, ondeck, initial);
                    }
                    // The players table appears if a pitcher or batter line was found; an on-deck
                    // line alone does not reveal it.
                    if (pitcher != null || batter != null) {
                        playersLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!game.isComplete() && details.hasProbables()) {
                // The probables table's visibility depends on the away line alone; both lines
                // carry markup rendered through Html.fromHtml.
                String awayProbable = game.getBaseballDetails().getAwayProbableLine(game.getAwayTeam().getShortName());
                String homeProbable = game.getBaseballDetails().getHomeProbableLine(game.getHomeTeam().getShortName());
                if (!TextUtils.isEmpty(awayProbable)) {
                    homeProbableTeamView.setText(game.getHomeTeam().getShortName());
                    awayProbableTeamView.setText(game.getAwayTeam().getShortName());
                    awayProbableView.setText(Html.fromHtml(awayProbable));
                    homeProbableView.setText(Html.fromHtml(homeProbable));
                    probablesLayout.setVisibility(View.VISIBLE);
                }
            }
            // Plays show for live, finished or upcoming games alike, whenever the detail holds a
            // non-empty play list.
            if (details.getPlays() != null && !details.getPlays().isEmpty()) {
                playsList.setVisibility(View.VISIBLE);
                listBorder.setVisibility(View.VISIBLE);
                // The adapter is handed the whole game rather than the play list.
                adapter.update(game);
            } else {
                playsList.setVisibility(View.GONE);
                listBorder.setVisibility(View.GONE);
            }
        }
    }

}
