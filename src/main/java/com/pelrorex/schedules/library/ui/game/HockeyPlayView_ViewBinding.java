/*
 * Fills a HockeyPlayView's bound fields from an inflated view. The constructor finds the time and
 * description views by id, requiring each to exist as a TextViewFont, and resolves seven color
 * resources against the context's theme. unbind releases the two view references and the target,
 * and it can succeed only once.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class HockeyPlayView_ViewBinding<T extends HockeyPlayView> implements Unbinder {
  protected T target;

  @UiThread
  public HockeyPlayView_ViewBinding(T target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextViewFont.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colors are resolved with the source view's theme, so they follow the context the row was
    // inflated in.
    target.scoreColorDark = Utils.getColor(res, theme, R.color.score_background_dark);
    target.scoreColorLight = Utils.getColor(res, theme, R.color.score_background_light);
    target.penaltyColor = Utils.getColor(res, theme, R.color.penalty_background);
    target.backgroundColorDark = Utils.getColor(res, theme, R.color.game_item_background_dark);
    target.backgroundColorLight = Utils.getColor(res, theme, R.color.game_item_background_light);
    target.borderColorDark = Utils.getColor(res, theme, R.color.nfl_tab_dark);
    target.borderColorLight = Utils.getColor(res, theme, R.color.game_period_table_border_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view references are cleared; the int color fields keep their values.
    target.timeView = null;
    target.descriptionView = null;

    this.target = null;
  }
}
