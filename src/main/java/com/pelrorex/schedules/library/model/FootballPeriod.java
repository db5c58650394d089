/*
 * One football period's label with its home and away scores; the scores are boxed, so either may
 * be null, and toString prints all three.
 */
package com.pelrorex.schedules.library.model;

public class FootballPeriod {
    // label
    String q;
    // home score
    Integer h;
    // away score
    Integer a;

    public String getLabel() {
        return q;
    }
    public Integer getAwayScore() {
        return a;
    }
    public Integer getHomeScore() {
        return h;
    }

    @Override
    public String toString() {
        return "FootballPeriod{" +
                "q='" + q + '\'' +
                ", h=" + h +
                ", a=" + a +
                '}';
    }
}
