/*
 * Connects a DrivePlayView's three text fields to its child views with ids time, down and
 * description. unbind clears them, and it can run only once per binding.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class DrivePlayView_ViewBinding<T extends DrivePlayView> implements Unbinder {
  protected T target;

  @UiThread
  public DrivePlayView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so binding fails at once if any of the three ids is missing from
    // the source.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.downView = Utils.findRequiredViewAsType(source, R.id.down, "field 'downView'", TextViewFont.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.downView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
