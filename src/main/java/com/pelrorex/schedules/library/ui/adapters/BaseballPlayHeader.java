/*
 * Holds the label and team shown on one header row of the baseball plays list; both are fixed at
 * construction.
 */
package com.pelrorex.schedules.library.ui.adapters;

import com.pelrorex.schedules.library.model.Team;

public class BaseballPlayHeader {

    private String label;
    private Team team;

    public BaseballPlayHeader(String label, Team team) {
        this.label = label;
        this.team = team;
    }

    public String getLabel() {
        return label;
    }

    public Team getTeam() {
        return team;
    }
}
