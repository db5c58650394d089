/*
 * ButterKnife view binding for BaseballGameFragment. The constructor first runs the GameFragment
 * binding through super, then looks up each required view by id in the inflated layout and assigns
 * it to the fragment's matching field. unbind releases the parent's state and then clears those
 * same fields.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TableLayout;

import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballGameFragment_ViewBinding<T extends BaseballGameFragment> extends GameFragment_ViewBinding<T> {
  @UiThread
  public BaseballGameFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted field name is used in that error.
    target.playsList = Utils.findRequiredViewAsType(source, R.id.plays_list, "field 'playsList'", RecyclerView.class);
    target.listBorder = Utils.findRequiredView(source, R.id.list_border, "field 'listBorder'");
    target.playersLayout = Utils.findRequiredViewAsType(source, R.id.players_layout, "field 'playersLayout'", TableLayout.class);
    target.probablesLayout = Utils.findRequiredViewAsType(source, R.id.probables_layout, "field 'probablesLayout'", TableLayout.class);
    target.pitcherView = Utils.findRequiredViewAsType(source, R.id.pitcher, "field 'pitcherView'", TextViewFont.class);
    target.batterView = Utils.findRequiredViewAsType(source, R.id.batter, "field 'batterView'", TextViewFont.class);
    target.ondeckView = Utils.findRequiredViewAsType(source, R.id.ondeck, "field 'ondeckView'", TextViewFont.class);
    target.homeProbableTeamView = Utils.findRequiredViewAsType(source, R.id.home_probable_team, "field 'homeProbableTeamView'", TextViewFont.class);
    target.awayProbableTeamView = Utils.findRequiredViewAsType(source, R.id.away_probable_team, "field 'awayProbableTeamView'", TextViewFont.class);
    target.homeProbableView = Utils.findRequiredViewAsType(source, R.id.home_probable, "field 'homeProbableView'", TextViewFont.class);
    target.awayProbableView = Utils.findRequiredViewAsType(source, R.id.away_probable, "field 'awayProbableView'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields below can still be nulled
    // after the parent releases its own state.
    T target = this.target;
    super.unbind();

    // Nulling each field drops the fragment's references to views of the discarded layout.
    target.playsList = null;
    target.listBorder = null;
    target.playersLayout = null;
    target.probablesLayout = null;
    target.pitcherView = null;
    target.batterView = null;
    target.ondeckView = null;
    target.homeProbableTeamView = null;
    target.awayProbableTeamView = null;
    target.homeProbableView = null;
    target.awayProbableView = null;
  }
}
