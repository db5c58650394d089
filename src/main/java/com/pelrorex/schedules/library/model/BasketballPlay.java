/*
 * One basketball play-by-play entry whose quarter number also yields a short label and a longer
 * display label.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.utils.Utils;

public class BasketballPlay {
    // quarter
    private int q;

    // clock
    private String c;

    // description
    private String d;

    // team
    private String t;

    // scoring play
    private boolean s;

    public int getQuarter() {
        return q;
    }

    public String getClock() {
        return c;
    }

    public String getDescription() {
        return d;
    }

    public String getTeam() {
        return t;
    }

    /**
     * 1 to 4 give "Q1" to "Q4", 5 gives "OT", 6 gives "OT2", and 0 falls in the first branch as
     * "Q0".
     */
    public String getQuarterShort() {
        return q < 5 ? ("Q" + q) : (q == 5 ? "OT" : ("OT" + (q - 4)));
    }

    /**
     * 0 gives "", 3 gives "3" plus its ordinal suffix, and 7 gives "3" plus its suffix and " OT".
     */
    public String getQuarterDisplay() {
        if (q == 0) {
            return "";
        }
        return (q < 5) ?
                (q + Utils.ordinalSuffix(q)) :
                ((q == 5) ?
                        "OT" :
                        (q - 4) + Utils.ordinalSuffix(q - 4) + " OT");
    }

    public boolean isScore() {
        return s;
    }
}
