/*
 * Holds a football box score: team stat rows plus, for each side, a Stats object holding
 * per-category tables.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BoxscoreNFL {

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

    /**
     * Each category is a table of string rows held in a public field with no getter.
     */
    public class Stats {
        public List<List<String>> pass;

        public List<List<String>> kick;

        public List<List<String>> kret;

        public List<List<String>> pret;

        public List<List<String>> rush;

        public List<List<String>> def;

        public List<List<String>> rec;
    }
}
