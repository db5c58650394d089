/*
 * Connects and clears the express ad container field of GameListAdapter.AdmobExpressHolder: the
 * constructor fills it from the row's view, and unbind sets it back to null.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class GameListAdapter$AdmobExpressHolder_ViewBinding<T extends GameListAdapter.AdmobExpressHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GameListAdapter$AdmobExpressHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view has no express_container child or that child is not a ViewGroup.
    target.container = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
