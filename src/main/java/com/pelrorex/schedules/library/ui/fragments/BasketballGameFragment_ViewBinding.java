/*
 * Binds a basketball game fragment's views and tab click handlers, and undoes that binding later.
 * The constructor lets the superclass binding run first, then looks up each required view in the
 * source view by resource id and stores it in a field of the target fragment. The three tab views
 * get debounced click listeners that call the target's matching tab method, and they are also kept
 * in this object so that unbind() can detach those listeners. unbind() clears the superclass's
 * bindings, then nulls every field this class set on the target and releases the stored tab views.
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

public class BasketballGameFragment_ViewBinding<T extends BasketballGameFragment> extends GameFragment_ViewBinding<T> {
  /**
   * Each tab view is held here only so that unbind() can detach its click listener and drop the
   * reference.
   */
  private View playsTabView;
  private View boxscoreTabView;
  private View matchupTabView;

  @UiThread
  public BasketballGameFragment_ViewBinding(final T target, View source) {
    // The base binding runs first, so the fields shared with every game fragment are set before
    // the basketball-specific views are looked up.
    super(target, source);

    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.boxscoreContainer = Utils.findRequiredViewAsType(source, R.id.boxscore_container, "field 'boxscoreContainer'", ViewGroup.class);
    target.boxscoreLayout = Utils.findRequiredViewAsType(source, R.id.boxscore_layout, "field 'boxscoreLayout'", ViewGroup.class);
    target.border = Utils.findRequiredView(source, R.id.list_border, "field 'border'");
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'tabsLayout'", ViewGroup.class);
    // The description names both the field and the handler method, so a missing tab_plays view
    // produces an error that points at both bindings.
    View view = Utils.findRequiredView(source, R.id.tab_plays, "field 'playsTab' and method 'onPlaysTabClicked'");
    target.playsTab = Utils.castView(view, R.id.tab_plays, "field 'playsTab'", TextView.class);
    playsTabView = view;
    // The debouncing listener ignores rapid repeat taps and calls the fragment's handler once per
    // accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaysTabClicked();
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
    target.teamStatsTable = Utils.findRequiredViewAsType(source, R.id.team_stats_table, "field 'teamStatsTable'", TableLayout.class);
    target.playerStatsTable = Utils.findRequiredViewAsType(source, R.id.player_stats_table, "field 'playerStatsTable'", TableLayout.class);
    target.matchupContainer = Utils.findRequiredViewAsType(source, R.id.matchup_container, "field 'matchupContainer'", ViewGroup.class);
    target.matchupTable = Utils.findRequiredViewAsType(source, R.id.matchup_table, "field 'matchupTable'", TableLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() runs, so the fields below are cleared through this
    // local reference whatever the superclass does with its own target field.
    BasketballGameFragment target = this.target;

    super.unbind();
    target.playsList = null;
    target.boxscoreContainer = null;
    target.boxscoreLayout = null;
    target.border = null;
    target.tabsLayout = null;
    target.playsTab = null;
    target.boxscoreTab = null;
    target.matchupTab = null;
    target.teamStatsTable = null;
    target.playerStatsTable = null;
    target.matchupContainer = null;
    target.matchupTable = null;

    // The listeners hold the target fragment, so they are removed before the view references are
    // dropped; otherwise the views would keep the fragment reachable.
    playsTabView.setOnClickListener(null);
    playsTabView = null;
    boxscoreTabView.setOnClickListener(null);
    boxscoreTabView = null;
    matchupTabView.setOnClickListener(null);
    matchupTabView = null;
  }
}
