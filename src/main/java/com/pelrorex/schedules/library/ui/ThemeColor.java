/*
 * Lists the selectable theme colors, each tying together a string resource for its display name, a
 * color resource and a lowercase key string; the getters resolve the resources each time they are
 * called.
 */
package com.pelrorex.schedules.library.ui;

import android.support.v4.content.ContextCompat;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.utils.Utils;

public enum ThemeColor {

    Black(R.string.black, R.color.theme_black, "black"),
    Red(R.string.red, R.color.theme_red, "red"),
    Blue(R.string.blue, R.color.theme_blue, "blue"),
    Green(R.string.green, R.color.theme_green, "green"),
    Orange(R.string.orange, R.color.theme_orange, "orange"),
    Brown(R.string.brown, R.color.theme_brown, "brown"),
    Pink(R.string.pink, R.color.theme_pink, "pink"),
    Purple(R.string.purple, R.color.theme_purple, "purple"),
    Teal(R.string.teal, R.color.theme_teal, "teal"),
    Gold(R.string.gold, R.color.theme_gold, "gold"),
    ;
    ;

    private int label;

    private int color;

    /**
     * Plain key for the color, returned unchanged by getValue, unlike label and color, which hold
     * resource ids.
     */
    private String value;

    ThemeColor(int label, int color, String value) {
        this.label = label;
        this.color = color;
        this.value = value;
    }

    public String getLabel() {
        return Utils.getString(label);
    }

    /**
     * Resolves against the application context from SportsApp.get(), so no activity context is
     * needed.
     */
    public int getColor() {
        return ContextCompat.getColor(SportsApp.get(), color);
    }

    public String getValue() {
        return value;
    }
}
