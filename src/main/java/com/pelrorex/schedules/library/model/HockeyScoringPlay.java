/*
 * One hockey scoring entry holding the clock, the period, a description and the scoring team's
 * short name, all as strings.
 */
package com.pelrorex.schedules.library.model;

public class HockeyScoringPlay {
    // Field names match the JSON keys
    private String c, p, d, t;

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return p;
    }

    public String getDescription() {
        return d;
    }

    public String getTeamShortName() {
        return t;
    }
}
