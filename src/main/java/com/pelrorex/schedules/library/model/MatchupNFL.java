/*
 * Holds offensive and defensive stat tables as lists of string rows; hasStats is true only when
 * both are non-null and non-empty.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public class MatchupNFL {

    private List<List<String>> off;
    private List<List<String>> def;

    public boolean hasStats() {
        return off != null && !off.isEmpty() && def != null && !def.isEmpty();
    }
    public List<List<String>> getDef() {
        return def;
    }

    public List<List<String>> getOff() {
        return off;
    }
}
