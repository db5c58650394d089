/*
 * Cell of the standings grid, built from a label and a cell type, or from a team for team cells.
 */
package com.pelrorex.schedules.library.ui;

import com.pelrorex.schedules.library.model.Team;

/**
 * One cell of the standings grid. Team cells also carry their team.
 */
public class StandingsItem {

    public enum Type {
        Conference,
        HeaderLeft,
        Header,
        Team,
        TeamData,
        Space
    }

    private String label;
    private Type type;
    private Team team;

    public StandingsItem(String label, Type type) {
        this.label = label;
        this.type = type;
    }

    /**
     * Uses the team's name as the label and always the Team type; cells built with the other
     * constructor keep team null, so getTeam returns null for them.
     */
    public StandingsItem(Team team) {
        this(team.getName(), Type.Team);
        this.team = team;
    }

    public String getLabel() {
        return label;
    }

    public Type getType() {
        return type;
    }

    public Team getTeam() {
        return team;
    }
}
