/*
 * Builds and shows a navigation menu as one flat list of MenuItems: news, standings, a
 * schedule-filter section with all, favorite and league entries, then teams and conferences with
 * divisions. initialize fills the list from Sports and FlavorUtil. While adding, it records in
 * selectedPosition the index of the entry that matches the current Filter, so the order of the
 * adds decides both the display order and that index. Plain rows report clicks through
 * MenuItemSelected and move the highlight. League and team rows also carry a favorite toggle that
 * updates Sports and redraws the list.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.ui.activities.BaseActivity;
import com.pelrorex.schedules.library.ui.views.MenuItemFavoriteView;
import com.pelrorex.schedules.library.ui.views.MenuItemView;
import com.pelrorex.schedules.library.utils.Const;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MenuAdapter";

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ITEM_FAVORITE = 1;
    private static final int TYPE_HEADER = 2;

    private Context context;
    private List<MenuItem> items;
    private Filter filter;
    private MenuItemSelected listener;
    /**
     * Used only to find the on-screen view of the previously selected row, so its highlight can be
     * cleared on click.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Index in items of the highlighted row. It is set during initialize from the Filter and
     * changed on click. If no entry matches the filter it keeps its earlier value, which is 0 (the
     * News row) on the first build.
     */
    private int selectedPosition;

    /**
     * initialize runs here, so the list is ready once the adapter is constructed; calling it again
     * rebuilds the list from the current Sports data and Filter.
     */
    public MenuAdapter(Context ctx, LinearLayoutManager manager, MenuItemSelected listener) {
        context = ctx;
        filter = Filter.get();
        layoutManager = manager;
        this.listener = listener;
        initialize();
    }

    public void initialize() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(context.getString(R.string.news), MenuItem.Type.News));

        if (FlavorUtil.isAllSports()) {
            // In the all-sports flavor, four standings entries are taken from the league map in
            // this fixed order of ids.
            menuItems.add(new MenuItem(Sports.get().getLeagueMap().get(3L), MenuItem.Type.Standings));
            menuItems.add(new MenuItem(Sports.get().getLeagueMap().get(6L), MenuItem.Type.Standings));
            menuItems.add(new MenuItem(Sports.get().getLeagueMap().get(1L), MenuItem.Type.Standings));
            menuItems.add(new MenuItem(Sports.get().getLeagueMap().get(5L), MenuItem.Type.Standings));
        } else {
            menuItems.add(new MenuItem(Sports.get().getAppLeague(), MenuItem.Type.Standings));
        }

        menuItems.add(new MenuItem(context.getString(R.string.show_schedule_for), MenuItem.Type.Header));
        menuItems.add(new MenuItem(context.getString(FlavorUtil.isAllSports() ? R.string.all_leagues : R.string.all_teams), MenuItem.Type.All));
        // Each selection check reads size - 1 right after an add, which is the index of the entry
        // just added.
        if(filter.isNoFilter() || filter.isAllLeagues()) selectedPosition = menuItems.size() - 1;

        if (FlavorUtil.isAllSports()) {
            menuItems.add(new MenuItem(context.getString(R.string.favorite_leagues), MenuItem.Type.FavoriteLeagues));
            if(filter.isFavoriteLeagues()) selectedPosition = menuItems.size() - 1;

            // Leagues appear in the league map's iteration order.
            for (League l : Sports.get().getLeagueMap().values()) {
                menuItems.add(new MenuItem(l, MenuItem.Type.League));
                if (filter.isLeagueFilter() && filter.getFilterValue() == l.getId()) selectedPosition = menuItems.size() - 1;
            }
        }

        // College builds put conferences before teams; other builds put teams first.
        if (FlavorUtil.isCollege()) {
            addConferencesAndDivisions(menuItems);
            addTeams(menuItems);
        } else {
            addTeams(menuItems);
            addConferencesAndDivisions(menuItems);
        }

        items = menuItems;
        notifyDataSetChanged();
    }

    /**
     * Adds the favorite-teams entry, then every non-temporary team sorted by name. In the team-app
     * flavor the app's own team goes at favIndex, directly below the favorite-teams entry, instead
     * of in name order. A Teams heading is added only for college builds.
     */
    private void addTeams(List<MenuItem> menuItems) {
        if (FlavorUtil.isCollege()) {
            menuItems.add(new MenuItem(context.getString(R.string.teams), MenuItem.Type.Header));
        }
        menuItems.add(new MenuItem(context.getString(R.string.favorite_teams), MenuItem.Type.FavoriteTeams));
        if(filter.isFavoriteTeams()) selectedPosition = menuItems.size() - 1;

        // Index just past the favorite-teams entry, where the app's own team is placed.
        int favIndex = menuItems.size();
        List<Team> teams = new ArrayList<>(Sports.get().getTeamMap().values());
        Collections.sort(teams, (lhs, rhs) -> Utils.compareNullable(lhs.getName(), rhs.getName()));
        for (Team t : teams) {
            if (!t.isTemporary()) {
                boolean matchesFilter = filter.isTeamFilter() && filter.getFilterValue() == t.getId();
                if (FlavorUtil.isTeamApp() && t.equals(Sports.get().getAppTeam())) {
                    // Inserting at favIndex pushes every later row down by one, so a selection
                    // already recorded at or past favIndex moves with it. Example: with favIndex 8
                    // and a selected team at 12, that team sits at 13 after the insert.
                    menuItems.add(favIndex, new MenuItem(t, MenuItem.Type.Team));
                    if (matchesFilter) selectedPosition = favIndex;
                    else if (selectedPosition >= favIndex) selectedPosition++;
                } else {
                    menuItems.add(new MenuItem(t, MenuItem.Type.Team));
                    if (matchesFilter) selectedPosition = menuItems.size() - 1;
                }
            }
        }
    }

    /**
     * Adds nothing in the all-sports flavor; single-league builds take their conferences from the
     * app league.
     */
    private void addConferencesAndDivisions(List<MenuItem> menuItems) {
        if (!FlavorUtil.isAllSports()) {
            List<Conference> cons = new ArrayList<>(Sports.get().getAppLeague().getConferences());
            Collections.sort(cons, (lhs, rhs) -> {
                // The AP ranking conferences go last; within each group, by name.
                int last = Boolean.compare(lhs.getId() == Const.CONF_AP_CBB || lhs.getId() == Const.CONF_AP_CFB, rhs.getId() == Const.CONF_AP_CBB || rhs.getId() == Const.CONF_AP_CFB);
                return last != 0 ? last : lhs.getName().compareTo(rhs.getName());
            });

            // Non-college leagues get a heading, then each conference followed by its divisions
            // sorted by name. College leagues list the conferences alone, with no heading here and
            // no divisions.
            if (!Sports.get().getAppLeague().isCollege()) {
                menuItems.add(new MenuItem(context.getString(R.string.conferences_divisions), MenuItem.Type.Header));

                for (Conference c : cons) {
                    menuItems.add(new MenuItem(c, MenuItem.Type.Conference));
                    if (filter.isConferenceFilter() && filter.getFilterValue() == c.getId()) selectedPosition = menuItems.size() - 1;

                    List<Division> dvs = new ArrayList<>(c.getDivisions());
                    Collections.sort(dvs, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
                    for (Division d : dvs) {
                        menuItems.add(new MenuItem(d, MenuItem.Type.Division));
                        if (filter.isDivisionFilter() && filter.getFilterValue() == d.getId()) selectedPosition = menuItems.size() - 1;
                    }
                }
            } else {
                for (Conference c : cons) {
                    // Every conference is logged at error level as it is added.
                    Log.e(TAG, c.getId() + " " + c.getDisplayName());
                    menuItems.add(new MenuItem(c, MenuItem.Type.Conference));
                    if (filter.isConferenceFilter() && filter.getFilterValue() == c.getId()) selectedPosition = menuItems.size() - 1;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type is logged and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                MenuItemView item = (MenuItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_item, parent, false);
                viewHolder = new MenuItemHolder(item);
                break;
            case TYPE_ITEM_FAVORITE:
                MenuItemFavoriteView favItem = (MenuItemFavoriteView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_item_favorite, parent, false);
                viewHolder = new MenuItemFavoriteHolder(favItem);
                break;
            case TYPE_HEADER:
                TextView section = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_section, parent, false);
                viewHolder = new SectionHolder(section);
                break;
            default:
                Log.e(TAG, "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header items carry their label String as obj, which is what SectionHolder expects.
        MenuItem item = items.get(position);
        if (holder instanceof SectionHolder) {
            ((SectionHolder) holder).updateView((String) item.getObj());
        } else if (holder instanceof MenuItemFavoriteHolder) {
            ((MenuItemFavoriteHolder) holder).updateView(item, position);
        } else if (holder instanceof MenuItemHolder) {
            ((MenuItemHolder) holder).updateView(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = items.get(position);
        // League and Team rows use the favorite layout, Header rows use the section layout, and
        // every other type uses the plain item layout; onCreateViewHolder handles each of these
        // three codes.
        return item.getType() == MenuItem.Type.League || item.getType() == MenuItem.Type.Team ? TYPE_ITEM_FAVORITE : item.getType() == MenuItem.Type.Header ? TYPE_HEADER : TYPE_ITEM;
    }

    public class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The bound item and position are stored so that onClick acts on the row as it was last
         * bound.
         */
        MenuItem item;
        int position;

        public MenuItemHolder(MenuItemView view) {
            super(view);
            view.setOnClickListener(this);
        }

        public void updateView(MenuItem menuItem, int pos) {
            item = menuItem;
            position = pos;
            itemView.setSelected(selectedPosition == pos);
            ((MenuItemView) itemView).update(item);
        }

        @Override
        public void onClick(View view) {
            // Before Lollipop the clicked view is marked selected at once; on later versions only
            // the rebind from notifyItemChanged sets that state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                view.setSelected(true);
            }
            // findViewByPosition returns null when the old row is off screen. That row still gets
            // the right state when it is next bound, because updateView compares its position with
            // selectedPosition.
            View sel = layoutManager.findViewByPosition(selectedPosition);
            if (sel != null) sel.setSelected(false);
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            // The listener is called only after the highlight has moved to the clicked row.
            listener.onMenuItemSelected(item);
        }
    }

    /**
     * Keeps the click and selection behavior of MenuItemHolder; updateView is overridden so it
     * also wires up the favorite toggle.
     */
    public class MenuItemFavoriteHolder extends MenuItemHolder implements View.OnClickListener {

        public MenuItemFavoriteHolder(MenuItemFavoriteView view) {
            super(view);
        }

        @Override
        public void updateView(MenuItem menuItem, int pos) {
            item = menuItem;
            position = pos;
            itemView.setSelected(selectedPosition == pos);
            ((MenuItemFavoriteView) itemView).update(item, view -> {
                boolean faved;
                if (menuItem.getObj() instanceof Team) {
                    Team team = (Team) menuItem.getObj();
                    faved = !team.isFavorite();
                    team.setFavorite(faved);
                    Sports.get().updateFavoriteTeam(team, (BaseActivity)context);
                } else {
                    League league = (League) menuItem.getObj();
                    faved = !league.isFavorite();
                    league.setFavorite(faved);
                    Sports.get().updateFavoriteLeague(league, (BaseActivity)context);
                }

                // All rows are rebound, and then this view's toggle is set to the new state
                // directly.
                notifyDataSetChanged();
                ((MenuItemFavoriteView) itemView).setFavorite(faved);
            });
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {
        public SectionHolder(TextView view) {
            super(view);
        }

        public void updateView(String section) {
            ((TextView) itemView).setText(section);
        }
    }

    /**
     * Callback for a click on a plain or favorite row, made after the selection has been updated.
     */
    public interface MenuItemSelected {
        void onMenuItemSelected(MenuItem item);
    }
}
