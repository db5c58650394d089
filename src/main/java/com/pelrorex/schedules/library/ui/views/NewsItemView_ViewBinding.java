/*
 * Butter Knife binding that supplies a news row with its time, title, summary and image views,
 * clearing each on unbind.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class NewsItemView_ViewBinding<T extends NewsItemView> implements Unbinder {
  protected T target;

  @UiThread
  public NewsItemView_ViewBinding(T target, View source) {
    this.target = target;

    // The three text views must be TextViewFont and the image an ImageView; a missing or mistyped
    // view throws while binding.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextViewFont.class);
    target.summaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryView'", TextViewFont.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.titleView = null;
    target.summaryView = null;
    target.imageView = null;

    this.target = null;
  }
}
