/*
 * Connects a GameAlarmDialogFragment to its inflated view. The constructor looks up each required
 * view by id, stores it in the target's fields and attaches click handlers for save, clear all and
 * select all; unbind reverses all of this. The binding holds the target and the three clickable
 * views until unbind, which can run only once.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class GameAlarmDialogFragment_ViewBinding<T extends GameAlarmDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept, with the two fields below, so unbind can detach the click listeners that capture target.
   */
  private View saveButtonView;

  private View clearAllView;

  private View selectAllView;

  @UiThread
  public GameAlarmDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method that need this view; findRequiredView puts it
    // in the error it raises when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.button, "field 'buttonView' and method 'onSave'");
    target.buttonView = view;
    saveButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a burst of taps does not call onSave repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.hourBar = Utils.findRequiredViewAsType(source, R.id.hour_bar, "field 'hourBar'", SeekBar.class);
    target.minuteBar = Utils.findRequiredViewAsType(source, R.id.minute_bar, "field 'minuteBar'", SeekBar.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeView'", TextView.class);
    target.hourText = Utils.findRequiredViewAsType(source, R.id.hour_text, "field 'hourText'", TextView.class);
    target.minuteText = Utils.findRequiredViewAsType(source, R.id.minute_text, "field 'minuteText'", TextView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'topTextView'", TextView.class);
    target.periodEndLabel = Utils.findRequiredViewAsType(source, R.id.period_end_label, "field 'periodEndLabel'", TextView.class);
    target.scoresLayout = Utils.findRequiredViewAsType(source, R.id.scores_layout, "field 'scoresLayout'", ViewGroup.class);
    target.notifyEndCheckbox = Utils.findRequiredViewAsType(source, R.id.push_ends_check, "field 'notifyEndCheckbox'", AppCompatCheckBox.class);
    target.notifyScoresCheckbox = Utils.findRequiredViewAsType(source, R.id.push_scores_check, "field 'notifyScoresCheckbox'", AppCompatCheckBox.class);
    target.notifyPeriodsCheckbox = Utils.findRequiredViewAsType(source, R.id.push_period_check, "field 'notifyPeriodsCheckbox'", AppCompatCheckBox.class);
    target.notifyStartCheckbox = Utils.findRequiredViewAsType(source, R.id.game_start_check, "field 'notifyStartCheckbox'", AppCompatCheckBox.class);
    // Bound as plain View because the fragment only changes the visibility of these two.
    target.timeLayout = Utils.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.startTimeLayout = Utils.findRequiredView(source, R.id.start_time_layout, "field 'startTimeLayout'");
    view = Utils.findRequiredView(source, R.id.clear_all, "method 'onClearAllClick'");
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "method 'onSelectAllClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops them from holding views of a dismissed dialog.
    target.buttonView = null;
    target.hourBar = null;
    target.minuteBar = null;
    target.timeView = null;
    target.hourText = null;
    target.minuteText = null;
    target.topTextView = null;
    target.periodEndLabel = null;
    target.scoresLayout = null;
    target.notifyEndCheckbox = null;
    target.notifyScoresCheckbox = null;
    target.notifyPeriodsCheckbox = null;
    target.notifyStartCheckbox = null;
    target.timeLayout = null;
    target.startTimeLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer reach
    // the fragment through their handlers.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    this.target = null;
  }
}
