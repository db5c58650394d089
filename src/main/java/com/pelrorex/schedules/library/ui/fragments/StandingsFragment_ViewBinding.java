/*
 * Connects a StandingsFragment to its inflated layout. The constructor stores the title bar, the
 * list, both tabs and the tab container in the fragment's fields, and routes clicks on each tab to
 * onDivisionClick or onConferenceClick. The two tab views are also kept privately so that unbind
 * can remove their listeners after clearing the fragment's fields. unbind may run only once.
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
import com.pelrorex.schedules.library.ui.TabView;
import com.pelrorex.schedules.library.ui.views.TitleBarView;

public class StandingsFragment_ViewBinding<T extends StandingsFragment> implements Unbinder {
    protected T target;

    /**
     * Tab views that carry listeners. They are kept so unbind can still reach them after the
     * fragment's tab fields are nulled.
     */
    private View divisionTabView;
    private View conferenceTabView;

    /**
     * Must run on the UI thread. Any missing or wrongly typed id throws, with the quoted field
     * description in the message.
     */
    @UiThread
    public StandingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBarView.class);
        target.standingsList = Utils.findRequiredViewAsType(source, R.id.standings_list, "field 'standingsList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tab_divisions, "field 'divisionTab' and method 'onDivisionClick'");
        target.divisionTab = Utils.castView(view, R.id.tab_divisions, "field 'divisionTab'", TabView.class);
        divisionTabView = view;
        // Debounced, so a quick double tap calls onDivisionClick once. The listener captures
        // target, so it has to be removed in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDivisionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_conferences, "field 'conferenceTab' and method 'onConferenceClick'");
        target.conferenceTab = Utils.castView(view, R.id.tab_conferences, "field 'conferenceTab'", TabView.class);
        conferenceTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConferenceClick();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.standings_tabs, "field 'tabLayout'", ViewGroup.class);
    }

    /**
     * A second call throws because target is already null. Subclasses that override this method
     * must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.standingsList = null;
        target.divisionTab = null;
        target.conferenceTab = null;
        target.tabLayout = null;

        // The saved views are used here because target.divisionTab and target.conferenceTab were
        // already nulled above.
        divisionTabView.setOnClickListener(null);
        divisionTabView = null;
        conferenceTabView.setOnClickListener(null);
        conferenceTabView = null;

        this.target = null;
    }
}
