/*
 * One hockey play entry, with clock, period, description and label strings plus flags that mark
 * scores and penalties.
 */
package com.pelrorex.schedules.library.model;

public class HockeyPlay {
    // Field names match the JSON keys
    private String c, d, l, q;
    /**
     * Primitive flags, so each reads false when it is not set.
     */
    private boolean s, pe;

    public String getClock() {
        return c;
    }

    public String getPeriod() {
        return q;
    }

    public String getDescription() {
        return d;
    }

    public String getLabel() {
        return l;
    }

    public boolean isScore() {
        return s;
    }

    public boolean isPenalty() {
        return pe;
    }
}
