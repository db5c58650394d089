/*
 * Builds a rounded background and state-dependent text colors for one half of a two-tab switch
 * from the theme color; the constructor applies none of this, so setSide must be called before the
 * tab shows its styling.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

/**
 * One half of a two-tab switch, filled with the theme color while selected.
 */
public class TabView extends TextViewFont {

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1 is the left tab and 2 the right one; only the outer corners are rounded.
     */
    public void setSide(int side) {
        int color = Settings.get().getThemeColor();
        float r = Measure.densityFloat(4);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so side 1 rounds the left corners and any other value the right ones.
        float[] radii = side == 1 ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{0, 0, r, r, r, r, 0, 0};

        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadii(radii);
        selected.setColor(color);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadii(radii);
        normal.setStroke(Measure.densityInt(1), color);

        StateListDrawable background = new StateListDrawable();
        // A state list uses the first match, so the selected state must be added before the empty
        // wildcard state or it would never apply.
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[0], normal);
        setBackground(background);
        // Selected text is white on the filled color; unselected text takes the theme color on the
        // outlined background.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, color}));
    }
}
