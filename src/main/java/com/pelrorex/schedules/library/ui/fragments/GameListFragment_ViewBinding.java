/*
 * Butter Knife binding for the game list screen: it fills the ad container, title bar and list
 * fields, and routes clicks on the next and previous views to the fragment's handlers. unbind
 * clears the fields and detaches both listeners, in that order, before dropping the target.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TitleBarView;

public class GameListFragment_ViewBinding<T extends GameListFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept on the binding, not the fragment, so unbind can remove their
   * listeners later.
   */
  private View nextView;

  private View previousView;

  @UiThread
  public GameListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'bannerAdView'", ViewGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarView.class);
    target.gameList = Utils.findRequiredViewAsType(source, R.id.game_list, "field 'gameList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextClicked'");
    nextView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a fast double
    // tap pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "method 'onPreviousClicked'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerAdView = null;
    target.titleBar = null;
    target.gameList = null;

    // Removing the listeners ends their hold on the fragment through the anonymous classes.
    nextView.setOnClickListener(null);
    nextView = null;
    previousView.setOnClickListener(null);
    previousView = null;

    this.target = null;
  }
}
