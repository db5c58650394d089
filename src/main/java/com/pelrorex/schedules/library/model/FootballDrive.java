/*
 * One football drive's summary values and its list of plays, read through getters and all printed
 * by toString.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class FootballDrive {
    // yards
    Integer y;
    // number of plays
    int n;
    // time
    String t;
    // team
    String tm;
    // period
    String q;
    // result
    String r;
    // start yard line
    String s;
    // end yard line
    String e;
    List<FootballDrivePlay> plays;

    /**
     * Yards is boxed, so it can be null, while the play count is an int that defaults to 0.
     */
    public Integer getYards() {
        return y;
    }
    public int getNumberOfPlays() {
        return n;
    }
    public String getTime() {
        return t;
    }
    public String getTeam() {
        return tm;
    }
    public String getPeriod() {
        return q;
    }
    public String getResult() {
        return r;
    }
    /**
     * Yard lines are kept as text, not numbers.
     */
    public String getStartYardLine() {
        return s;
    }
    public String getEndYardLine() {
        return e;
    }
    public List<FootballDrivePlay> getPlays() {
        return plays;
    }

    /**
     * Prints every field, including the whole plays list through each play's own toString.
     */
    @Override
    public String toString() {
        return "FootballDrive{" +
                "y=" + y +
                ", n=" + n +
                ", t='" + t + '\'' +
                ", tm='" + tm + '\'' +
                ", q='" + q + '\'' +
                ", r='" + r + '\'' +
                ", s='" + s + '\'' +
                ", e='" + e + '\'' +
                ", plays=" + plays +
                '}';
    }
}
