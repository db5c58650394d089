/*
 * Generated ButterKnife binding that adds the favorite TextView lookup on top of the base menu-row
 * binding, and nulls that field again on unbind after the base unbind runs.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class MenuItemFavoriteView_ViewBinding<T extends MenuItemFavoriteView> extends MenuItemView_ViewBinding<T> {
  @UiThread
  public MenuItemFavoriteView_ViewBinding(T target, View source) {
    super(target, source);

    // Throws at bind time if the layout has no view with this id, or if that view is not a
    // TextView.
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favoriteView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.favoriteView = null;
  }
}
