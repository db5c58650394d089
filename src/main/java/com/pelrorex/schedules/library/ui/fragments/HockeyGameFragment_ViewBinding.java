/*
 * Binds the hockey game fragment's tab bar, lists, tables and containers from its view after the
 * parent binding has run. It also connects the four tab views to the fragment's tab click handlers
 * through debouncing listeners. The tab views are kept in fields so unbind can detach their
 * listeners. unbind clears the parent bindings first, then sets every field bound here to null on
 * the fragment.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class HockeyGameFragment_ViewBinding<T extends HockeyGameFragment> extends GameFragment_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View allPlaysTabView;
  private View scoringPlaysTabView;
  private View boxscoreTabView;
  private View matchupTabView;

  @UiThread
  public HockeyGameFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'tabsLayout'", ViewGroup.class);
    View view;
    // Each tab view is looked up once and serves both as the bound TextView field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tab_all, "field 'allPlaysTab' and method 'onAllPlaysTabClicked'");
    target.allPlaysTab = Utils.castView(view, R.id.tab_all, "field 'allPlaysTab'", TextView.class);
    allPlaysTabView = view;
    // The debouncing listener ignores further clicks that come in quick succession, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllPlaysTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_scoring, "field 'scoringPlaysTab' and method 'onScoringPlaysTabClicked'");
    target.scoringPlaysTab = Utils.castView(view, R.id.tab_scoring, "field 'scoringPlaysTab'", TextView.class);
    scoringPlaysTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoringPlaysTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_boxscore, "field 'boxscoreTab' and method 'onBoxscoreTabClicked'");
    target.boxscoreTab = Utils.castView(view, R.id.tab_boxscore, "field 'boxscoreTab'", TextView.class);
    boxscoreTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxscoreTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_matchup, "field 'matchupTab' and method 'onMatchupTabClicked'");
    target.matchupTab = Utils.castView(view, R.id.tab_matchup, "field 'matchupTab'", TextView.class);
    matchupTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchupTabClicked();
      }
    });
    target.border = Utils.findRequiredView(source, R.id.list_border, "field 'border'");
    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.scoringPlaysList = Utils.findRequiredViewAsType(source, R.id.scoring_plays_list, "field 'scoringPlaysList'", RecyclerView.class);
    target.boxscoreContainer = Utils.findRequiredViewAsType(source, R.id.boxscore_container, "field 'boxscoreContainer'", ViewGroup.class);
    target.teamStatsTable = Utils.findRequiredViewAsType(source, R.id.team_stats_table, "field 'teamStatsTable'", TableLayout.class);
    target.boxscoreLayout = Utils.findRequiredViewAsType(source, R.id.boxscore_layout, "field 'boxscoreLayout'", ViewGroup.class);
    target.matchupContainer = Utils.findRequiredViewAsType(source, R.id.matchup_container, "field 'matchupContainer'", ViewGroup.class);
    target.matchupTable = Utils.findRequiredViewAsType(source, R.id.matchup_table, "field 'matchupTable'", TableLayout.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the fields can still be cleared here even if the parent
    // binding drops its reference to the target.
    T target = this.target;

    super.unbind();

    target.tabsLayout = null;
    target.allPlaysTab = null;
    target.scoringPlaysTab = null;
    target.boxscoreTab = null;
    target.matchupTab = null;
    target.border = null;
    target.playsList = null;
    target.scoringPlaysList = null;
    target.boxscoreContainer = null;
    target.teamStatsTable = null;
    target.boxscoreLayout = null;
    target.matchupContainer = null;
    target.matchupTable = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    allPlaysTabView.setOnClickListener(null);
    allPlaysTabView = null;
    scoringPlaysTabView.setOnClickListener(null);
    scoringPlaysTabView = null;
    boxscoreTabView.setOnClickListener(null);
    boxscoreTabView = null;
    matchupTabView.setOnClickListener(null);
    matchupTabView = null;
  }
}
