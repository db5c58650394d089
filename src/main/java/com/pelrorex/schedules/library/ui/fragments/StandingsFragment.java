/*
 * Shows a league's standings in a grid list with division and conference tabs for non-college
 * leagues. newInstance keeps the League in memory and also stores its id in the arguments.
 * onViewCreated reloads the league by that id when the in-memory copy is gone, sizes grid cells by
 * row type and sport, creates the adapter, and subscribes to team updates until onDestroyView. Tab
 * clicks switch the adapter between divisions and conferences, update the tab selection, and log
 * an analytics event only when the view actually changes.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.notification.AppNotification;
import com.pelrorex.schedules.library.peristence.LeagueDataSource;
import com.pelrorex.schedules.library.ui.StandingsItem;
import com.pelrorex.schedules.library.ui.TabView;
import com.pelrorex.schedules.library.ui.adapters.StandingsAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.utils.Event;

public class StandingsFragment extends BaseFragment implements AppNotification.TeamsUpdated{
    /**
     * Arguments key for the league id. It is read back in onViewCreated when league is null.
     */
    private static final String BUNDLE_LEAGUE_ID = "league_id";

    /**
     * Set directly by newInstance. A fragment recreated by the system starts with this field null
     * and reloads the league from the stored id.
     */
    League league;

    @BindView(R.id.titlebar)
    TitleBarView titleBar;
    @BindView(R.id.standings_list)
    RecyclerView standingsList;
    @BindView(R.id.tab_divisions)
    TabView divisionTab;
    @BindView(R.id.tab_conferences)
    TabView conferenceTab;
    @BindView(R.id.standings_tabs)
    ViewGroup tabLayout;

    /**
     * Created in onViewCreated. The span lookup, onTeamsUpdated and both tab handlers all
     * dereference it.
     */
    StandingsAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_standings;
    }

    /**
     * league must be non-null, because its id is read immediately. The id goes into the arguments
     * bundle so the league can be found again after the fragment is recreated.
     */
    public static StandingsFragment newInstance(League league) {
        StandingsFragment fragment = new StandingsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_LEAGUE_ID, league.getId());
        fragment.setArguments(bundle);
        fragment.league = league;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Event.logEvent("Standings Opened");

        // Recreation path: the arguments survive recreation but the league field does not, so the
        // league is fetched from the data source by id.
        if(league == null) {
            final long leagueId = getArguments().getLong(BUNDLE_LEAGUE_ID);
            league = LeagueDataSource.get().getLeague(leagueId);
        }

        // No league exists for the stored id, so the main activity is restarted and the method
        // returns before any view setup. In that case the adapter is never created and no listener
        // is registered.
        if(league == null) {
            getMainActivity().restart();
            return;
        }

        titleBar.update(getString(R.string.standings));

        // Non-college leagues show both tabs and start on divisions. College leagues hide the
        // whole tab bar, so their tabs cannot be clicked.
        if(!league.isCollege()){
            divisionTab.setSide(1);
            conferenceTab.setSide(2);
            divisionTab.setSelected(true);
        } else{
            tabLayout.setVisibility(View.GONE);
        }

        // team and left header cells are wider than the stat columns; conference and space rows span the full width
        final int spanCount = league.isHockey() ? 27 : 29;
        // Example for a non-hockey league: a team row uses 9 of the 29 spans, leaving 20 spans,
        // which fit five stat cells of 4 beside it. Conference and space rows take the full span
        // count, so each sits on a grid row of its own. Hockey leagues use 27, 7 and 6 instead.
        final GridLayoutManager gridManager = new GridLayoutManager(getActivity(), spanCount);
        // The lookup is queried only during layout. The adapter is assigned below before the list
        // holds any items, so adapter is non-null when the lookup runs.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                final StandingsItem item = adapter.getItemAt(position);
                if(item.getType() == StandingsItem.Type.Team ||
                        item.getType() == StandingsItem.Type.HeaderLeft){
                    return league.isHockey() ? 7 : 9;
                } else {
                    if(league.isHockey()){
                        return item.getType() == StandingsItem.Type.Conference ||
                                item.getType() == StandingsItem.Type.Space ?
                                gridManager.getSpanCount() : 6;
                    } else {
                        return item.getType() == StandingsItem.Type.Conference ||
                                item.getType() == StandingsItem.Type.Space ?
                                gridManager.getSpanCount() : 4;
                    }
                }
            }
        });
        standingsList.setLayoutManager(gridManager);
        adapter = new StandingsAdapter(getActivity(), league);
        standingsList.setAdapter(adapter);
        // Paired with the unregister call in onDestroyView, so onTeamsUpdated reaches the fragment
        // only while its view and adapter exist.
        AppNotification.get().registerListeners(this);

        Event.trackScreenView("standings", getMainActivity());
    }

    @Override
    public void onTeamsUpdated() {
        // Delegates the refresh to the adapter the list is currently showing.
        adapter.initialize();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so no update arrives while the adapter's
        // views are going away.
        AppNotification.get().unregisterListeners(this);
        super.onDestroyView();
    }

    @OnClick(R.id.tab_divisions)
    public void onDivisionClick(){
        // Tapping the tab that is already selected changes nothing and logs no event.
        if(!adapter.showingDivisions()) {
            adapter.showDivisions();
            divisionTab.setSelected(true);
            conferenceTab.setSelected(false);

            trackTabClick(true);
        }
    }

    @OnClick(R.id.tab_conferences)
    public void onConferenceClick(){
        // Mirror of onDivisionClick: it acts only while divisions are showing.
        if(adapter.showingDivisions()) {
            adapter.showConferences();
            conferenceTab.setSelected(true);
            divisionTab.setSelected(false);

            trackTabClick(false);
        }
    }

    /**
     * Maps the tab choice to the analytics parameter: true gives "division" and false gives
     * "conference".
     */
    private void trackTabClick(final boolean isDivision) {
        final String param;
        if(isDivision) {
            param = "division";
        } else {
            param = "conference";
        }

        Event.trackStandingsTabClick(param, getMainActivity());
    }
}
