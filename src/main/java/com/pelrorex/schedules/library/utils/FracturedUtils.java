/*
 * Forwards compound drawable and padding changes to a RemoteViews, passing left, top, right and
 * bottom unchanged.
 */
package com.pelrorex.schedules.library.utils;

import android.widget.RemoteViews;

public class FracturedUtils {
	public static void setTextViewCompDraw(RemoteViews rv, int id, int l, int t, int r, int b) {
		rv.setTextViewCompoundDrawables(id, l, t, r, b);
	}

	public static void setViewPadding(RemoteViews rv, int id, int l, int t, int r, int b) {
		rv.setViewPadding(id, l, t, r, b);
	}
}
