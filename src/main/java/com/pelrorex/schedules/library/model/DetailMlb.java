/*
 * One team's baseball line score: run, hit, home-run and error totals plus an array of runs per
 * inning, read through getters.
 */
package com.pelrorex.schedules.library.model;

public class DetailMlb {
    // runs
    private int r;

    // hits
    private int h;

    // home runs
    private int hr;

    // errors
    private int e;

    // runs per inning
    private int[] in;

    public int getRuns() {
        return r;
    }

    public int getHits() {
        return h;
    }

    public int getHomeRuns() {
        return hr;
    }
    public int getErrors() {
        return e;
    }

    public int[] getInnings() {
        return in;
    }

}
