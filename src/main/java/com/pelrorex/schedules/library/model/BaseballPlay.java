/*
 * One baseball play-by-play entry stored under one-letter fields and read through getters; the
 * title and description getters choose English or Spanish text at each call.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.utils.Utils;

public class BaseballPlay {
    // inning
    private int i;

    // inning type ("top" or bottom)
    private String it;

    // outs
    private int o;

    // balls
    private int b;

    // strikes
    private int s;

    // title
    private String h;

    // Spanish title
    private String he;

    // description
    private String d;

    // Spanish description
    private String de;

    // scoring play
    private boolean sp;

    // play type ("e" for event)
    private String t;


    public int getInning() {
        return i;
    }

    public String getInningType() {
        return it;
    }

    /**
     * Any half other than "top", null included, reads as bottom; inning 3 with "top" gives "Top of
     * the 3" followed by the suffix from Utils.ordinalSuffix.
     */
    public String getInningDisplay() {
        return (("top".equals(it)) ? "Top of the " : "Bottom of the ") +
                i + Utils.ordinalSuffix(i);
    }

    public String getDescription() {
        return Utils.isSpanish() ? de : d;
    }

    public String getTitle() {
        return Utils.isSpanish() ? he : h;
    }

    public int getBalls() {
        return b;
    }

    public int getStrikes() {
        return s;
    }

    public int getOuts() {
        return o;
    }

    public boolean isScore() {
        return sp;
    }

    /**
     * Only a play type of exactly "e" counts as an event.
     */
    public boolean isEvent() {
        return "e".equals(t);
    }
}
