/*
 * Butter Knife binding that assigns the splash screen's status and tagline views to the activity's
 * fields and nulls them again on unbind.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no status view or it is not a TextView.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    // @Nullable: the fancy layout has no tagline.
    target.taglineView = Utils.findOptionalViewAsType(source, R.id.tagline, "field 'taglineView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.taglineView = null;

    this.target = null;
  }
}
