/*
 * Fills a HockeyScoringPlayView's bound fields. The constructor looks up the time, team, logo and
 * description views by id, each required to exist with the stated type, and resolves the two
 * divider colors against the context's theme. unbind drops the four view references and the
 * target; a second call throws IllegalStateException.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class HockeyScoringPlayView_ViewBinding<T extends HockeyScoringPlayView> implements Unbinder {
  protected T target;

  @UiThread
  public HockeyScoringPlayView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or has the wrong
    // type.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.teamView = Utils.findRequiredViewAsType(source, R.id.team, "field 'teamView'", TextViewFont.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.borderColorDark = Utils.getColor(res, theme, R.color.nfl_tab_dark);
    target.borderColorLight = Utils.getColor(res, theme, R.color.game_period_table_border_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so that the null check and the clearing act on the same value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeView = null;
    target.teamView = null;
    target.logoView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
