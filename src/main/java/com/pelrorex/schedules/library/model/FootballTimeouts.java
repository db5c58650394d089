package com.pelrorex.schedules.library.model;

/**
 * Counts default to 0 when absent. Only a missing timeouts object yields null in the game detail.
 */
public class FootballTimeouts {
    // away timeouts
    int a;
    // home timeouts
    int h;
}
