/*
 * Holds rotation settings read from fields; a missing flag reads as active, and a missing or zero
 * wait as 48 hours.
 */
package com.pelrorex.schedules.library.utils;

import java.util.Map;

public class InterstitialRotation {
    Map<String, Integer> rot;
    Boolean o;
    Integer wh;

    public boolean isActive() {
        return o == null ? true : o;
    }

    public int getWaitHours() {
        return wh == null || wh == 0 ? 48 : wh;
    }

    public Map<String, Integer> getRotation() {
        return rot;
    }
}
