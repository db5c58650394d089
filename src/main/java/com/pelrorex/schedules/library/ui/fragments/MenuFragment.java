/*
 * Shows the side menu list under a title bar in the theme colour, and logs a "Menu Opened" event
 * when its view is created. Whenever team data changes, it redraws the list. It registers with
 * AppNotification in onViewCreated and unregisters in onDestroyView, so team callbacks reach it
 * only while its view exists.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.utils.Event;

public class MenuFragment extends BaseFragment implements AppNotification.TeamsUpdated  {
    @BindView(R.id.menu_list) RecyclerView menuList;
    @BindView(R.id.menu_title) ViewGroup titlebar;

    private MenuAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Event.logEvent("Menu Opened");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuList.setLayoutManager(layoutManager);
        // The adapter is given the activity, the list's layout manager and the main activity.
        adapter = new MenuAdapter(getActivity(), layoutManager, getMainActivity());
        menuList.setAdapter(adapter);

        titlebar.setBackgroundColor(Settings.get().getThemeColor());

        // Paired with the unregister in onDestroyView; a listener left registered would keep this
        // fragment alive after its views are gone.
        AppNotification.get().registerListeners(this);
    }

    @Override
    public void onDestroyView() {
        AppNotification.get().unregisterListeners(this);

        super.onDestroyView();
    }

    @Override
    public void onTeamsUpdated() {
        // adapter is null until onViewCreated has run, so an early callback is ignored.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
