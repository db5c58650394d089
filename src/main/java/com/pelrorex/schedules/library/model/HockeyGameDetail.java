/*
 * Holds the hockey-specific parts of a game as parsed from JSON: the per-period line score, the
 * play list, the scoring plays, the box score and the matchup rows.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class HockeyGameDetail implements GameDetail {
    // Field names match the JSON keys
    private List<HockeyPeriod> ls;
    private List<HockeyPlay> plays;
    private List<HockeyScoringPlay> sp;
    private BoxscoreNHL box;
    private List<List<String>> match;

    public List<HockeyPeriod> getPeriods() {
        return ls;
    }

    public List<HockeyPlay> getPlays() {
        return plays;
    }

    public List<HockeyScoringPlay> getScoringPlays() {
        return sp;
    }

    public BoxscoreNHL getBoxscore() {
        return box;
    }

    public List<List<String>> getMatchup() {
        return match;
    }

    public boolean hasMatchupStats() {
        // Null and empty both mean there are no matchup stats.
        return match != null && !match.isEmpty();
    }
}
