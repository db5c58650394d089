/*
 * Holds a hockey box score: team stat rows plus, for each side, a Stats object with goalie and
 * skater tables of string rows held in public fields.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BoxscoreNHL {

    private List<List<String>> teams;

    private Stats home;

    private Stats away;

    public List<List<String>> getTeamStats() {
        return teams;
    }

    public Stats getHomeStats() {
        return home;
    }

    public Stats getAwayStats() {
        return away;
    }

    public class Stats {
        public List<List<String>> goalie;

        public List<List<String>> skater;
    }
}
