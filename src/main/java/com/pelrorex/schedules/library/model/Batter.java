/*
 * A batter's name, position and nullable hitting stats; getHits reads a missing hit count as 0.
 */
package com.pelrorex.schedules.library.model;

public class Batter {
    String name;
    String position;
    // hits
    Integer h;
    // at bats
    Integer ab;
    // home runs
    Integer hr;
    Float avg;

    protected int getHits() {
        return h == null ? 0 : h;
    }
}
