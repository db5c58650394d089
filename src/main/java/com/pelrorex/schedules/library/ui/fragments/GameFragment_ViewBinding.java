/*
 * Butter Knife binding that fills the game screen's layout, header, period table, channels text
 * and progress bar fields from the inflated view, and nulls them on unbind so the fragment no
 * longer holds those views.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.ui.views.PeriodTableView;

public class GameFragment_ViewBinding<T extends GameFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GameFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all five views must
    // exist in the layout.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ViewGroup.class);
    target.gameHeaderView = Utils.findRequiredViewAsType(source, R.id.game_header, "field 'gameHeaderView'", GameHeaderView.class);
    target.periodTable = Utils.findRequiredViewAsType(source, R.id.period_table, "field 'periodTable'", PeriodTableView.class);
    target.channelsView = Utils.findRequiredViewAsType(source, R.id.channels, "field 'channelsView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.gameHeaderView = null;
    target.periodTable = null;
    target.channelsView = null;
    target.progressBar = null;

    // Dropping the target marks the binding as cleared.
    this.target = null;
  }
}
