/*
 * A conference within a league, whose id, names and league id are set through setters while its
 * league and divisions load on first request and are then cached.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.peristence.DivisionDataSource;
import com.pelrorex.schedules.library.utils.FlavorUtil;

import java.util.List;

public class Conference {

    private long id;

    private String name;

    private String short_name;

    private long league_id;

    private League league;

    private List<Division> divisions;

    private List<Team> teams;

    public Conference() {
        // this constructor intentionally blank
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public long getLeagueId() {
        return league_id;
    }

    /**
     * Looks the league up by league_id once and caches it, so a later setLeagueId does not change
     * the returned league.
     */
    public League getLeague() {
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    /**
     * The division list comes from DivisionDataSource on the first call and is reused after that.
     */
    public List<Division> getDivisions() {
        if (divisions == null) {
            divisions = DivisionDataSource.get().getDivisionsForConference(id);
        }
        return divisions;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.short_name = shortName;
    }

    public void setLeagueId(long leagueId) {
        this.league_id = leagueId;
    }

    /**
     * Two conferences are equal when their ids match, whatever their names.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Conference && ((Conference)obj).getId() == id;
    }

    /**
     * Baseball leagues and the college flavor keep the raw name. Otherwise the localized
     * R.string.conference is appended, so "Eastern" gets the suffix while "Western Conference"
     * stays as it is.
     */
    public String getDisplayName() {
        League league = getLeague();
        if (league.isBaseball()) {
            return name;
        }
        if (FlavorUtil.isCollege()) {
            return name;
        }

        String displayName = name.endsWith("Conference") ? name :
                name + " " + SportsApp.get().getString(R.string.conference);
        return displayName;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public boolean hasTeams() {
        return teams != null && !teams.isEmpty();
    }

    /**
     * Reads only the cached field, so it stays false until getDivisions has loaded a non-empty
     * list.
     */
    public boolean hasDivisions() {
        return divisions != null && !divisions.isEmpty();
    }
}
