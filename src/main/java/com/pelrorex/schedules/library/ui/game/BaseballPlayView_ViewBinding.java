/*
 * Butter Knife binding that hands a baseball play row its description and title views and nulls
 * them on unbind.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayView_ViewBinding<T extends BaseballPlayView> implements Unbinder {
  protected T target;

  @UiThread
  public BaseballPlayView_ViewBinding(T target, View source) {
    this.target = target;

    // Both views must be TextViewFont instances; any other type or a missing id throws.
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextViewFont.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind after the binding was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descriptionView = null;
    target.titleView = null;

    this.target = null;
  }
}
