/*
 * A division within a league and conference, with fields set through setters and the league looked
 * up on first request. The conference short name is stored separately and has to be set by the
 * caller.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class Division {

    private long id;

    private String name;

    private String short_name;

    private long league_id;

    private long conference_id;

    private League league;

    private String conferenceShortName;

    private List<Team> teams;

    public Division() {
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

    public long getLeagueId() {
        return league_id;
    }

    public long getConferenceId() {
        return conference_id;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public String getConferenceShortName() {
        return conferenceShortName;
    }

    public void setConferenceShortName(String conferenceShortName) {
        this.conferenceShortName = conferenceShortName;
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

    public void setConferenceId(long conferenceId) {
        this.conference_id = conferenceId;
    }

    /**
     * Baseball uses short_name. Other leagues cut name at the first " Division", so "Atlantic
     * Division" gives "Atlantic", and names without it come back whole.
     */
    public String getDisplayName() {
        if (getLeague().isBaseball()) {
            return short_name;
        } else {
            if (name.contains(" Division")) {
                return name.substring(0, name.indexOf(" Division"));
            }
        }
        return name;
    }

    /**
     * Null and empty team lists both count as no teams.
     */
    public boolean hasTeams() {
        return teams != null && !teams.isEmpty();
    }
}
