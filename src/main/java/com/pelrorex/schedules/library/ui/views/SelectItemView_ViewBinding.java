/*
 * Generated ButterKnife binding that assigns the label and checkbox views of a SelectItemView by
 * id from the source view, and on unbind nulls both fields and releases the target.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class SelectItemView_ViewBinding<T extends SelectItemView> implements Unbinder {
  protected T target;

  @UiThread
  public SelectItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if either id is absent or its view is not a TextView.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
    target.checkboxView = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkboxView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelView = null;
    target.checkboxView = null;

    this.target = null;
  }
}
