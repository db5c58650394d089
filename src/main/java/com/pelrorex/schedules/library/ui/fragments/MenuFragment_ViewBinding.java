/*
 * Binds the menu fragment's list and title bar by id and sets both fields back to null on unbind.
 * A second unbind throws, because target is set to null after the first.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MenuFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.menuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'menuList'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'titlebar'", ViewGroup.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields and target get cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuList = null;
    target.titlebar = null;

    this.target = null;
  }
}
