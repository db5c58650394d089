/*
 * Holds a basketball game's box score, play-by-play list, per-period scores and matchup rows,
 * returned as held, plus emptiness checks for two of the lists.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class BasketballGameDetail implements GameDetail {
    private BoxscoreNBA box;

    private List<BasketballPlay> pbp;

    private List<BasketballPeriod> periods;

    private List<List<String>> match;

    public List<BasketballPeriod> getPeriods() {
        return periods;
    }

    public List<BasketballPlay> getPlays() {
        return pbp;
    }

    public BoxscoreNBA getBoxscore() {
        return box;
    }

    public List<List<String>> getMatchup() {
        return match;
    }

    /**
     * Null and empty both count as no matchup stats.
     */
    public boolean hasMatchupStats() {
        return match != null && !match.isEmpty();
    }

    public boolean hasPlays() {
        return pbp != null && !pbp.isEmpty();
    }
}
