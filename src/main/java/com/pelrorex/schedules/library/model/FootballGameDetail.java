/*
 * Collects a football game's box score, period scores, timeouts, scoring plays, drives keyed by
 * integer and matchup, all read through getters.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;
import java.util.Map;

public class FootballGameDetail implements GameDetail {
    BoxscoreNFL box;
    List<FootballPeriod> periods;
    // timeouts
    FootballTimeouts to;
    // scoring plays
    List<FootballScoringPlay> sp;
    // drives
    Map<Integer,FootballDrive> d;
    MatchupNFL match;

    public Map<Integer,FootballDrive> getDrives() {
        return d;
    }
    public List<FootballScoringPlay> getScoringPlays() {
        return sp;
    }
    /**
     * Returns null when there is no timeouts object, otherwise the stored int boxed.
     */
    public Integer getAwayTimeouts() {
        return to == null ? null : to.a;
    }
    public Integer getHomeTimeouts() {
        return to == null ? null : to.h;
    }
    public List<FootballPeriod> getPeriods() {
        return periods;
    }
    public BoxscoreNFL getBoxscores() {
        return box;
    }
    public MatchupNFL getMatchup() {
        return match;
    }
    /**
     * True only when a matchup exists and its own hasStats check passes.
     */
    public boolean hasMatchup() {
        return match != null && match.hasStats();
    }

    /**
     * Prints the periods, timeouts, scoring plays and drives, but not the box score or matchup.
     */
    @Override
    public String toString() {
        return "FootballGameDetail{" +
                "periods=" + periods +
                ", to=" + to +
                ", sp=" + sp +
                ", d=" + d +
                '}';
    }
}
