/*
 * Converts dp values to pixels and reports the screen size, all read once when the class first
 * loads, from the application object returned by SportsApp.get(). The static block fills
 * screen_width and screen_height through getDisplaySize, and density comes from the display
 * metrics, so every helper reads the same shared values.
 */
package com.pelrorex.schedules.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.pelrorex.schedules.library.SportsApp;

public class Measure {

    public static int screen_width;
    public static int screen_height;
    public static float density = SportsApp.get().getResources().getDisplayMetrics().density;

    static {
        final WindowManager wm = (WindowManager) SportsApp.get().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point point = getDisplaySize(display);
        screen_width = point.x;
        screen_height = point.y;
    }

    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(Display d) {
        Point p = new Point();
        try {
            d.getSize(p);
        } catch (Error | Exception e) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }
        return p;
    }

    /**
     * The int cast truncates toward zero: with density 1.5, densityInt(3) gives 4.5, stored as 4.
     */
    public static int densityInt(float num) {
        return (int) (density * num);
    }

    public static int densityInt(int num) {
        return (int) (num * density);
    }

    public static float densityFloat(float num) {
        return density * num;
    }

    public static float densityFloat(int num) {
        return num * density;
    }

    public static int[] viewOffset(View view) {
        int[] loc = {0, 0};
        view.getLocationOnScreen(loc);
        return loc;
    }

}
