/*
 * Declares one permission name string as a constant inside a nested class.
 */
package com.pelrorex.schedules.library;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelrorex.schedules.nfl.football.permission.C2D_MESSAGE";

    }
}
