/*
 * Supplies the enter and exit animators for schedule screens. The fragment slides in from the
 * bottom, or from the right when slideRightLeft is true. Each slide covers a full screen dimension
 * read from Measure. It also reports whether the main activity is restoring.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.utils.Measure;

public class ScheduleFragment extends Fragment {

    /**
     * Read in onCreateAnimator to choose the direction; false gives the vertical slide.
     */
    protected boolean slideRightLeft;

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return slideRightLeft ?
               getSlideInFromRightAnimator(transit, enter, nextAnim) :
               getSlideUpAnimator(transit, enter, nextAnim);
    }

    protected Animator getSlideUpAnimator(int transit, boolean enter, int nextAnim) {
        ObjectAnimator animator = null;
        // When the fragment is detached or has no activity, the animator stays null and null is
        // returned.
        if (!isDetached() && getActivity() != null) {
            int height = Measure.screen_height;
            // Entering runs from the screen height to 0, and exiting runs back; with a height of
            // 1920 the entry goes from 1920 to 0.
            animator = enter ?
                       ObjectAnimator.ofFloat(this, "translationY", height, 0) :
                       ObjectAnimator.ofFloat(this, "translationY", 0, height);

            animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        return animator;
    }

    protected Animator getSlideInFromRightAnimator(int transit, boolean enter, int nextAnim) {
        ObjectAnimator animator = null;
        if (!isDetached() && getActivity() != null) {
            int screenWidth = Measure.screen_width;
            animator = enter ?
                       ObjectAnimator.ofFloat(this, "translationX", screenWidth, 0) :
                       ObjectAnimator.ofFloat(this, "translationX", 0, screenWidth);

            // The horizontal slide uses the short animation time, while the vertical slide uses
            // the medium one.
            animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        return animator;
    }

    /**
     * False unless the activity is a MainActivity whose isRestoring returns true.
     */
    public boolean isAppRestoring() {
        return getActivity() != null && getActivity() instanceof MainActivity &&
                ((MainActivity) getActivity()).isRestoring();
    }
}
