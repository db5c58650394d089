/*
 * Connects each @BindView field of GameView to its child view by id, and clears those fields again
 * when unbound. The constructor does the lookups against the inflated source view; unbind nulls
 * every field it set and then its own target reference, so a second unbind fails. Utils here is
 * ButterKnife's own helper, not the app's Utils class.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class GameView_ViewBinding<T extends GameView> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing or the view has
   * another type, so a layout lacking any of these views cannot bind.
   */
  @UiThread
  public GameView_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.homeRecord = Utils.findRequiredViewAsType(source, R.id.home_record, "field 'homeRecord'", TextViewFont.class);
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarmView'", TextViewFont.class);
    target.tvRadioLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'tvRadioLayout'", ViewGroup.class);
    target.leagueIcon = Utils.findRequiredViewAsType(source, R.id.league_icon, "field 'leagueIcon'", ImageView.class);
    target.awayRecord = Utils.findRequiredViewAsType(source, R.id.away_record, "field 'awayRecord'", TextViewFont.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvView'", TextViewFont.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioView'", TextViewFont.class);
    target.awayScoreView = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScoreView'", TextViewFont.class);
    target.homeScoreView = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScoreView'", TextViewFont.class);
    target.homeTriangleView = Utils.findRequiredViewAsType(source, R.id.home_triangle, "field 'homeTriangleView'", ImageView.class);
    target.awayTriangleView = Utils.findRequiredViewAsType(source, R.id.away_triangle, "field 'awayTriangleView'", ImageView.class);
    target.statusViewRight = Utils.findRequiredViewAsType(source, R.id.status_right, "field 'statusViewRight'", TextViewFont.class);
    target.statusViewBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom, "field 'statusViewBottom'", TextViewFont.class);
    target.statusLayoutBottom = Utils.findRequiredViewAsType(source, R.id.status_bottom_layout, "field 'statusLayoutBottom'", ViewGroup.class);
    target.homeNameView = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeNameView'", TextViewFont.class);
    target.awayNameView = Utils.findRequiredViewAsType(source, R.id.away_name, "field 'awayNameView'", TextViewFont.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The same fields the constructor filled are set back to null, so GameView holds no child
    // views afterwards.
    target.container = null;
    target.homeRecord = null;
    target.alarmView = null;
    target.tvRadioLayout = null;
    target.leagueIcon = null;
    target.awayRecord = null;
    target.tvView = null;
    target.radioView = null;
    target.awayScoreView = null;
    target.homeScoreView = null;
    target.homeTriangleView = null;
    target.awayTriangleView = null;
    target.statusViewRight = null;
    target.statusViewBottom = null;
    target.statusLayoutBottom = null;
    target.homeNameView = null;
    target.awayNameView = null;
    target.timeView = null;

    this.target = null;
  }
}
