/*
 * Binds GameHeaderView's twelve view fields and later clears them. The constructor looks up each
 * id under the source view and casts it to the field's type, and unbind sets the same fields and
 * its own target reference to null. One instance binds once and unbinds once.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class GameHeaderView_ViewBinding<T extends GameHeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public GameHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted name identifies the field in the error raised when the view is missing or has the
    // wrong type.
    target.awayNameView = Utils.findRequiredViewAsType(source, R.id.away_name, "field 'awayNameView'", TextView.class);
    target.homeNameView = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeNameView'", TextView.class);
    target.awayScoreView = Utils.findRequiredViewAsType(source, R.id.away_score, "field 'awayScoreView'", TextView.class);
    target.homeScoreView = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScoreView'", TextView.class);
    target.awayRecordView = Utils.findRequiredViewAsType(source, R.id.away_record, "field 'awayRecordView'", TextView.class);
    target.homeRecordView = Utils.findRequiredViewAsType(source, R.id.home_record, "field 'homeRecordView'", TextView.class);
    target.atView = Utils.findRequiredViewAsType(source, R.id.at, "field 'atView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", ViewGroup.class);
    target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarmView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.awayNameView = null;
    target.homeNameView = null;
    target.awayScoreView = null;
    target.homeScoreView = null;
    target.awayRecordView = null;
    target.homeRecordView = null;
    target.atView = null;
    target.statusView = null;
    target.timeLayout = null;
    target.alarmView = null;
    target.timeView = null;
    target.infoView = null;

    // Dropping the reference releases the view and makes any later unbind call fail the check
    // above.
    this.target = null;
  }
}
