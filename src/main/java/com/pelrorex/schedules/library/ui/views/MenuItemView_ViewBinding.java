/*
 * Butter Knife binding that assigns a menu row's single text view and clears it on unbind.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class MenuItemView_ViewBinding<T extends MenuItemView> implements Unbinder {
  protected T target;

  @UiThread
  public MenuItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
