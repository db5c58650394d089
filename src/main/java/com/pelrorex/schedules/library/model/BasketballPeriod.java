/*
 * One basketball period's name with its home and away score, held under one-letter fields and read
 * through getters.
 */
package com.pelrorex.schedules.library.model;

public class BasketballPeriod {
    // home score
    private int h;

    // away score
    private int a;

    // period name
    private String q;

    public String getPeriodName() {
        return q;
    }

    public int getHomeScore() {
        return h;
    }

    public int getAwayScore() {
        return a;
    }
}
