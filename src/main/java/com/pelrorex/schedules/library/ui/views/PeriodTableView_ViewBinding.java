/*
 * Generated ButterKnife binding that looks up the three table rows and resolves the four
 * period-table colors from the source view's context and theme, writing them directly into the
 * target's fields. unbind clears only the row references, leaves the color ints in place, and
 * drops the target.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class PeriodTableView_ViewBinding<T extends PeriodTableView> implements Unbinder {
  protected T target;

  @UiThread
  public PeriodTableView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TableRow, so the layout must
    // contain all three rows.
    target.headerRow = Utils.findRequiredViewAsType(source, R.id.header_row, "field 'headerRow'", TableRow.class);
    target.homeRow = Utils.findRequiredViewAsType(source, R.id.home_row, "field 'homeRow'", TableRow.class);
    target.awayRow = Utils.findRequiredViewAsType(source, R.id.away_row, "field 'awayRow'", TableRow.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colors are resolved against the context theme at bind time. PeriodTableView reads them in
    // onFinishInflate, after this has run.
    target.tableHeaderDark = Utils.getColor(res, theme, R.color.period_table_header_dark);
    target.tableHeaderLight = Utils.getColor(res, theme, R.color.period_table_header_light);
    target.tableCellDark = Utils.getColor(res, theme, R.color.period_table_cell_dark);
    target.tableCellLight = Utils.getColor(res, theme, R.color.period_table_cell_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerRow = null;
    target.homeRow = null;
    target.awayRow = null;

    this.target = null;
  }
}
