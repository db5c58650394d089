/*
 * One football scoring play: team short name, description, period and score type, read through
 * getters.
 */
package com.pelrorex.schedules.library.model;

public class FootballScoringPlay {
    // team short name
    String t;
    // description
    String d;
    // period
    String q;
    // score type
    String s;

    public String getTeamShortName() {
        return t;
    }
    public String getDescription() {
        return d;
    }
    public String getPeriod() {
        return q;
    }
    public String getScoreType() {
        return s;
    }

    /**
     * The printed label is "Play", not the class name.
     */
    @Override
    public String toString() {
        return "Play{" +
                "t='" + t + '\'' +
                ", d='" + d + '\'' +
                ", q='" + q + '\'' +
                ", s='" + s + '\'' +
                '}';
    }
}
