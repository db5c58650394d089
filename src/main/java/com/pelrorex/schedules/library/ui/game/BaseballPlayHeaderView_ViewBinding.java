/*
 * Connects a BaseballPlayHeaderView's two text fields to its child views with ids left and right.
 * unbind clears them again, and it can run only once per binding.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayHeaderView_ViewBinding<T extends BaseballPlayHeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public BaseballPlayHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent from the source or has another type, and the
    // quoted field name appears in the message.
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftView'", TextViewFont.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightView'", TextViewFont.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftView = null;
    target.rightView = null;

    this.target = null;
  }
}
