/*
 * Builds a standings table for one league as a flat RecyclerView list of cells, grouped either by
 * conference or by division. initialize collects the league's non-temporary teams from the Sports
 * team map, sorts them per conference and per division, and stores two mixed lists of String
 * titles, Conference or Division markers and Team objects. updateView turns the selected list into
 * StandingsItem cells, one per column, giving four cells per row for hockey and six for other
 * sports. getItemViewType and onCreateViewHolder both key on the cell type's ordinal.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.StandingsItem;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * For college football, only conferences whose id appears here are shown; every other league
     * ignores this list.
     */
    private static List<Long> cfb_conferences = Arrays.asList(20L, 21L, 22L, 23L, 24L, 25L, 29L, 30L, 31L, 33L, 35L);

    private boolean showLogos;
    /**
     * Cells currently shown, rebuilt by updateView from conferenceList or divisionList.
     */
    private List<StandingsItem> items;
    private League league;
    /**
     * Per kept conference: its display name, then the Conference object, then its teams in
     * conference order.
     */
    private List conferenceList;
    /**
     * Per kept conference: its display name, then for each division with teams, the Division
     * object followed by its sorted teams.
     */
    private List divisionList;
    private Context context;
    /**
     * College leagues start grouped by conference; the constructor clears this before initialize
     * builds the first cells.
     */
    private boolean showDivisions = true;

    public boolean showingDivisions() {
        return showDivisions;
    }

    /**
     * Switching grouping only rebuilds cells from the lists made by initialize; team data is not
     * read again.
     */
    public void showDivisions() {
        showDivisions = true;
        updateView(); }

    public void showConferences() { showDivisions = false; updateView(); }

    public StandingsAdapter(Context context, League league) {
        this.league = league;
        this.context = context;
        // Read once, so a change to the logo setting shows only in a newly built adapter.
        showLogos = Settings.get().showLogos();

        if (league.isCollege()) {
            showDivisions = false;
        }

        initialize();
    }

    /**
     * Teams are grouped by id in hash maps, but output follows the order of
     * league.getConferences() and each conference's divisions, not map order. Calling it again
     * rebuilds both lists and the cells from current team data.
     */
    public void initialize() {
        List<Team> teams = new ArrayList<>(Sports.get().getTeamMap().values());
        List conferenceData = new ArrayList();
        List divisionData = new ArrayList();
        Map<Long, List<Team>> conferenceTeams = new HashMap<>();
        Map<Long, List<Team>> divisionTeams = new HashMap<>();

        for (Team team : teams) {

            if (team.isTemporary()) {
                continue;
            }

            // Teams of other leagues are dropped, so the maps hold only this league's teams.
            if (team.getLeagueId() != league.getId()) {
                continue;
            }

            if (!conferenceTeams.containsKey(team.getConferenceId())) {
                conferenceTeams.put(team.getConferenceId(), new ArrayList<>());
            }

            if (!divisionTeams.containsKey(team.getDivisionId())) {
                divisionTeams.put(team.getDivisionId(), new ArrayList<>());
            }

            conferenceTeams.get(team.getConferenceId()).add(team);
            divisionTeams.get(team.getDivisionId()).add(team);
        }

        ConferenceRankingComparator conferenceRankingComparator = new ConferenceRankingComparator();
        DivisionRankingComparator divisionRankingComparator = new DivisionRankingComparator();

        for (Conference conference : league.getConferences()) {

            List<Team> conferenceTeamList = conferenceTeams.get(conference.getId());

            // A conference with no teams in this league is left out entirely, title included.
            if (conferenceTeamList == null) {
                continue;
            }

            if (league.isCollege() && league.isFootball()) {
                if (!cfb_conferences.contains(conference.getId())) {
                    continue;
                }
            }


            // The name goes into both lists, so either grouping starts each conference with a
            // title cell.
            conferenceData.add(conference.getDisplayName());
            divisionData.add(conference.getDisplayName());

            // The Conference object marks where the conference view's column headers go; the
            // division list uses Division objects instead.
            conferenceData.add(conference);

            // Sorts in place the list held in conferenceTeams, so both maps and the data lists
            // share the sorted order.
            Collections.sort(conferenceTeamList, conferenceRankingComparator);
            conferenceData.addAll(conferenceTeamList);

            for (Division division : conference.getDivisions()) {
                List<Team> divisionTeamList = divisionTeams.get(division.getId());

                // Like a conference, a division without teams of this league is left out.
                if (divisionTeamList == null) {
                    continue;
                }

                divisionData.add(division);

                Collections.sort(divisionTeamList, divisionRankingComparator);
                divisionData.addAll(divisionTeamList);
            }
        }

        conferenceList = conferenceData;
        divisionList = divisionData;

        updateView();
    }

    public void updateView() {
        List<StandingsItem> items = new ArrayList<>();
        List data = null;

        if (showDivisions) {
            data = divisionList;
        } else {
            data = conferenceList;
        }

        // Games behind are measured from the first team after each header; the leader resets at
        // every Conference or Division marker.
        Team leader = null;

        for (Object obj : data) {
            if (obj instanceof String) {
                items.add(new StandingsItem((String) obj, StandingsItem.Type.Conference));
            }
            else if (obj instanceof Division || obj instanceof Conference) {
                leader = null;
                if (obj instanceof Conference) {
                    // In conference grouping the left header cell holds only a space; the
                    // conference title cell was already added from the String entry.
                    items.add(new StandingsItem(" ", StandingsItem.Type.HeaderLeft));
                } else {
                    // In division grouping each division gets a spacer row and then its
                    // upper-cased name in the left header cell.
                    items.add(new StandingsItem("", StandingsItem.Type.Space));
                    items.add(new StandingsItem(((Division) obj).getDisplayName().toUpperCase(), StandingsItem.Type.HeaderLeft));
                }

                items.add(new StandingsItem("SEASON", StandingsItem.Type.Header));
                // Hockey shows points and games played; other sports show winning percentage and
                // games behind plus conference and division records, so header rows match team
                // rows at four or six cells.
                items.add(new StandingsItem(league.isHockey() ? "P" : "%", StandingsItem.Type.Header));
                items.add(new StandingsItem(league.isHockey() ? "GP" : "GB", StandingsItem.Type.Header));

                if (!league.isHockey()) {
                    items.add(new StandingsItem("CONF", StandingsItem.Type.Header));
                    items.add(new StandingsItem("DIV", StandingsItem.Type.Header));
                }
            }
            else if (obj instanceof Team) {
                Team team = (Team)obj;

                items.add(new StandingsItem(team));

                items.add(new StandingsItem(team.getRecordFromData(), StandingsItem.Type.TeamData));
                items.add(new StandingsItem(league.isHockey() ? ""+team.getHockeyPoints() : Utils.formatDec3.format(team.getWinningPercentage()), StandingsItem.Type.TeamData));
                // For the first team after a header, leader is still null when getGamesBehind is
                // called, because leader is set only after this team's cells are added.
                items.add(new StandingsItem(league.isHockey() ? ""+team.getGamesPlayed() : team.getGamesBehind(leader), StandingsItem.Type.TeamData));

                if (!league.isHockey()) {
                    items.add(new StandingsItem(team.getConferenceRecord(), StandingsItem.Type.TeamData));
                    items.add(new StandingsItem(team.getDivisionRecord(), StandingsItem.Type.TeamData));
                }

                // Only the first team after a header becomes leader, so the comparators' order
                // decides which team that is.
                if (leader == null) {
                    leader = team;
                }
            }
        }

        // A trailing spacer is always added, so even a league with no shown teams yields one cell.
        items.add(new StandingsItem("", StandingsItem.Type.Space));

        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Hockey: points, wins, overtime wins, fewer losses, then more conference wins; other sports
     * use compareRecords with conference winning percentage as the last tiebreak. A negative
     * result puts a first, so the best team leads the list.
     */
    class ConferenceRankingComparator implements Comparator<Team> {
        @Override
        public int compare(Team a, Team b) {

            int result = 0;

            if (league.isHockey()) {
                result = rankHockeyTeams(a, b);

                if (result == 0) {
                    result = b.getConferenceWins() - a.getConferenceWins();
                }
            } else {
                result = compareRecords(a, b, a.getConferenceWinningPercentage(), b.getConferenceWinningPercentage());
            }

            return result;
        }
    }

    /**
     * Same order as the conference comparator, but the final tiebreak uses division wins or
     * division winning percentage.
     */
    class DivisionRankingComparator implements Comparator<Team> {
        @Override
        public int compare(Team a, Team b) {

            int result = 0;

            if (league.isHockey()) {
                result = rankHockeyTeams(a, b);

                if (result == 0) {
                    result = b.getDivisionWins() - a.getDivisionWins();
                }
            } else {
                result = compareRecords(a, b, a.getDivisionWinningPercentage(), b.getDivisionWinningPercentage());
            }

            return result;
        }
    }

    /**
     * Each step is b minus a so higher values sort first, except losses, where a minus b puts
     * fewer losses first. Example: both teams on 80 points, a with 35 wins and b with 37 gives 37
     * - 35 = 2, so a sorts after b.
     */
    private int rankHockeyTeams(Team a, Team b) {
        return b.getHockeyPoints() != a.getHockeyPoints() ? b.getHockeyPoints() - a.getHockeyPoints() :
                b.getWins() != a.getWins() ? b.getWins() - a.getWins() :
                        b.getOverTimeWins() != a.getOverTimeWins() ? b.getOverTimeWins() - a.getOverTimeWins() : a.getLosses() - b.getLosses();
    }

    /**
     * Orders by overall winning percentage, then wins, then fewer losses, then the given
     * conference or division percentage, higher first. Example: a at 6-4 and b at 9-6 both have
     * .600; wins differ and a has fewer, so the result is 1 and b goes first.
     */
    private int compareRecords(Team a, Team b, float aOtherPercent, float bOtherPercent) {
        int result = -1;

        if (a.getWinningPercentage() == b.getWinningPercentage()) {
            if (a.getWins() == b.getWins()) {
                if (a.getLosses() == b.getLosses()) {
                    if (aOtherPercent > bOtherPercent) {
                        result = -1;
                    } else if (aOtherPercent < bOtherPercent) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else {
                    result = a.getLosses() > b.getLosses() ? 1 : -1;
                }
            } else {
                result = a.getWins() > b.getWins() ? -1 : 1;
            }
        } else {
            result = a.getWinningPercentage() > b.getWinningPercentage() ? -1 : 1;
        }

        return result;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType is the StandingsItem.Type ordinal returned by getItemViewType; each cell type
        // gets its own layout and holder class.
        if (viewType == StandingsItem.Type.HeaderLeft.ordinal()) {
            TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_header_left, parent, false);

            holder = new HeaderLeftHolder(itemView);
        }  else if (viewType == StandingsItem.Type.Header.ordinal()) {
            TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_header, parent, false);

            holder = new HeaderHolder(itemView);
        } else if (viewType == StandingsItem.Type.Team.ordinal()) {

            TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_team, parent, false);

            holder = new TeamHolder(itemView);
        } else if (viewType == StandingsItem.Type.TeamData.ordinal()) {
            TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_data, parent, false);

            holder = new TeamDataHolder(itemView);
        } else if (viewType == StandingsItem.Type.Conference.ordinal()) {

            TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_standings_conference, parent, false);

            holder = new ConferenceHolder(itemView);
        } else if (viewType == StandingsItem.Type.Space.ordinal()) {

            // Spacer cells are built in code rather than inflated, with full width and a height
            // from Measure.densityInt(6).
            Space space = new Space(parent.getContext());
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            Measure.densityInt(6));
            space.setLayoutParams(params);

            holder = new SpaceHolder(space);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StandingsItem item = items.get(position);

        // Space cells carry no text; every other cell's view is a TextView, so its label is set
        // directly.
        if (item.getType() != StandingsItem.Type.Space) {
            ((TextView) holder.itemView).setText(item.getLabel());

            if (item.getType() == StandingsItem.Type.Team) {

                // The star goes on the right and the logo on the left; both get explicit bounds
                // because setCompoundDrawables draws each drawable at the bounds already set on
                // it.
                Drawable favoriteStarDrawable = item.getTeam().isFavorite() ? ContextCompat.getDrawable(context, R.drawable.favorite_in_standings) : null;

                if (favoriteStarDrawable != null) {
                    favoriteStarDrawable.setBounds(0, 0, Measure.densityInt(10), Measure.densityInt(10));
                }

                // Logos are skipped when the setting read in the constructor was off; passing null
                // clears any logo left from a recycled cell.
                Drawable logoDrawable = showLogos ? item.getTeam().getLogoDrawable() : null;

                if (logoDrawable != null) {
                    logoDrawable.setBounds(0, 0, Measure.densityInt(16), Measure.densityInt(16));
                }

                ((TextView) holder.itemView).setCompoundDrawables(logoDrawable, null, favoriteStarDrawable, null);
            }
        }
    }

    /**
     * Returns the cell at a position in the current cells; a position outside them throws.
     */
    public StandingsItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type's ordinal is also the view type that onCreateViewHolder matches on.
        return items.get(position).getType().ordinal();
    }

    /**
     * These holders add nothing to the base class; onBindViewHolder does all the binding through
     * itemView.
     */
    public class HeaderLeftHolder extends RecyclerView.ViewHolder {
        HeaderLeftHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        TeamHolder(View itemView) {
            super(itemView);
        }
    }

    public class TeamDataHolder extends RecyclerView.ViewHolder {
        TeamDataHolder(View itemView) {
            super(itemView);
        }
    }

    public class SpaceHolder extends RecyclerView.ViewHolder {
        SpaceHolder(View itemView) {
            super(itemView);
        }
    }

    public class ConferenceHolder extends RecyclerView.ViewHolder {
        ConferenceHolder(View itemView) {
            super(itemView);
        }
    }
}
