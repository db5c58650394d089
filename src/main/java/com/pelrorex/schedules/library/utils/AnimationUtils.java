/*
 * Swaps a TextView's text, and optionally its color, by fading the view out over 150 ms, setting
 * the values, then fading back in over 200 ms. The text is set at once with no fade when forced,
 * on API 15 or lower, when the text is unchanged, or when starting the animation throws.
 */
package com.pelrorex.schedules.library.utils;

import android.os.Build;
import android.util.Log;
import android.widget.TextView;

public class AnimationUtils {
	private static final String TAG = "AnimationUtils";

	public static void animateText(final TextView view, final String text, boolean force) {
		animateText(view, text, -1, force);
	}

	public static void animateText(final TextView view, final String text, final int color, boolean force) {
		if (force || Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || view.getText().equals(text)) {
			setTextAndColor(view, text, color);
			return;
		}

		try {
			view.animate().alpha(0f).setDuration(150).withEndAction(() -> {
				setTextAndColor(view, text, color);

				view.animate().alpha(1).setDuration(200).withEndAction(null).start();
			}).start();
		} catch (Exception e) {
			Log.e(TAG, "animateText", e);

			setTextAndColor(view, text, color);
		}
	}

	private static void setTextAndColor(final TextView view, final String text, final int color) {
		view.setText(text);

		// -1 means keep the current color, so opaque white (0xFFFFFFFF, which is -1 as an int)
		// cannot be applied through this method.
		if (color != -1) {
			view.setTextColor(color);
		}
	}
}
