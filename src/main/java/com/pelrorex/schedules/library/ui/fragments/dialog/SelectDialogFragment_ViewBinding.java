/*
 * Butter Knife binding giving the select dialog its header text, item list and root layout, and
 * clearing all three on unbind.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class SelectDialogFragment_ViewBinding<T extends SelectDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view type differs, so the dialog
    // layout must contain all three.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is checked first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.listView = null;
    target.layout = null;

    this.target = null;
  }
}
