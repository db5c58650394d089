/*
 * Binds the football game screen's views into the fragment's fields and sends clicks on four tab
 * views to the fragment's tab handlers. The constructor first lets the parent binding attach the
 * shared game views, then looks up each required view by id, casting it where a specific widget
 * type is needed. A missing view, or one of the wrong type, fails at lookup with the quoted field
 * description in the error. unbind reverses the constructor: parent bindings first, then this
 * fragment's fields, then the tab click listeners.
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

public class FootballGameFragment_ViewBinding<T extends FootballGameFragment> extends GameFragment_ViewBinding<T> {
  /**
   * The four tab views are kept here, apart from the fragment's fields, so unbind can detach their
   * click listeners after the fragment's own references have been cleared.
   */
  private View allPlaysTabView;

  private View scoringPlaysTabView;

  private View boxscoreTabView;

  private View matchupTabView;

  @UiThread
  public FootballGameFragment_ViewBinding(final T target, View source) {
    // The parent binding runs first, so the shared header, period table, channel and spinner views
    // are bound before any football-specific view.
    super(target, source);

    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'tabsLayout'", ViewGroup.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view is typed as a
    // TextView and also given the listener.
    view = Utils.findRequiredView(source, R.id.tab_all, "field 'allPlaysTab' and method 'onAllPlaysTabClicked'");
    target.allPlaysTab = Utils.castView(view, R.id.tab_all, "field 'allPlaysTab'", TextView.class);
    allPlaysTabView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a burst of taps leads to a single handler call.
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
    // border is bound as a plain View because nothing type-specific is used, so no cast is needed.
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
    // The target is copied before super.unbind() so this method still has it, whatever the parent
    // does with its own reference.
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

    // Removing the listeners lets the tab views drop their references to the target and its
    // handlers once the binding is released.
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
