package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import com.pelrorex.schedules.library.utils.FlavorUtil;

public class FootballDrivePlay {
    // down and distance
    String dd;
    // clock
    String c;
    // period
    String q;
    // description
    String d;
    // overall gain
    int g;
    // note
    String n;

    public String getDownAndDistance() {
        return dd;
    }
    public String getClock() {
        return c;
    }
    public String getPeriod() {
        return q;
    }
    public String getDescription() {
        return d;
    }
    public int getOverallGain() {
        return g;
    }
    public String getNote() {
        return n;
    }

    /**
     * The college football flavor looks for scoring keywords in the note, which must be non-empty.
     * Other flavors search the description, where "GOOD" matches a made kick; it must be non-empty.
     */
    public boolean isScoringPlay() {
        if (FlavorUtil.isCFB()) {
            return !TextUtils.isEmpty(n) &&
                    (n.contains("TOUCHDOWN") ||
                            n.contains("FIELD GOAL") ||
                            n.contains("SAFETY") ||
                            n.contains("FG") ||
                            n.contains("CONVERSION") ||
                            n.contains("2 PT"));
        }

        return !TextUtils.isEmpty(d) &&
                (d.contains("TOUCHDOWN") ||
                 d.contains("GOOD") ||
                 d.contains("ATTEMPT SUCCEEDS") ||
                 d.contains("SAFETY"));
    }

    /**
     * Maps "Q1".."Q4" to "1st".."4th". Any other label, null included, is returned unchanged.
     */
    public String getPeriodOrdinal() {
        return "Q1".equals(q) ? "1st" :
                "Q2".equals(q) ? "2nd" :
                "Q3".equals(q) ? "3rd" :
                "Q4".equals(q) ? "4th" : q;
    }
}
