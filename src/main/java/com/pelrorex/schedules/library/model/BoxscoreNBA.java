/*
 * Holds a basketball box score: team stat rows, one header list for player stats, and a player
 * list per side. Each player carries their own list of stat strings next to that shared header
 * list.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import java.util.List;

public class BoxscoreNBA {

    private List<List<String>> teams;

    private List<String> head;

    private List<BoxscorePlayer> away;

    private List<BoxscorePlayer> home;

    public List<List<String>> getTeamStats() {
        return teams;
    }

    public List<String> getPlayerStatsHeaders() {
        return head;
    }

    public List<BoxscorePlayer> getHomePlayers() {
        return home;
    }

    public List<BoxscorePlayer> getAwayPlayers() {
        return away;
    }

    /**
     * True only when the header list and both player lists are non-null and non-empty; one empty
     * side makes it false.
     */
    public boolean hasPlayerStats() {
        return head != null && !head.isEmpty() &&
                home != null && away != null &&
                !home.isEmpty() && !away.isEmpty();
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BoxscoreNBA.
     */
    public class BoxscorePlayer {

        // name
        private String n;

        // position
        private String p;

        // active
        private boolean a;

        // stats
        private List<String> s;

        public String getPosition() {
            return p;
        }

        public String getName() {
            return n;
        }

        public boolean isActive() {
            return a;
        }

        public List<String> getStats() {
            return s;
        }

        /**
         * A player counts as having stats only with a non-empty name and a non-empty stat list.
         */
        public boolean hasStats() {
            return !TextUtils.isEmpty(n) && s != null && !s.isEmpty();
        }

    }
}
