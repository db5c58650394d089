/*
 * One row of a hockey line score: a period label with the home and away values for it, all kept as
 * strings.
 */
package com.pelrorex.schedules.library.model;

public class HockeyPeriod {
    // Field names match the JSON keys: label, home, away
    String l, h, a;

    public String getLabel() {
        return l;
    }

    public String getHome() {
        return h;
    }

    public String getAway() {
        return a;
    }

    @Override
    public String toString() {
        return "HockeyPeriod{" +
                "l='" + l + '\'' +
                ", h='" + h + '\'' +
                ", a='" + a + '\'' +
                '}';
    }
}
