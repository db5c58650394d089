/*
 * Header row for a group of baseball plays. The left text shows the inning, and the right shows
 * the batting team either as a 20dp logo or as its short name. The two texts are bound by
 * ButterKnife once inflation finishes.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

public class BaseballPlayHeaderView extends FrameLayout {

    private static final String TAG = "BaseballPlayHeaderView";

    @BindView(R.id.left)
    TextViewFont leftView;
    @BindView(R.id.right)
    TextViewFont rightView;

    public BaseballPlayHeaderView(Context context) {
        super(context);
    }

    public BaseballPlayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseballPlayHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding fills leftView and rightView, and update relies on both being set.
        ButterKnife.bind(this);
    }

    public void update(String inning, Team battingTeam) {
        leftView.setText(inning);
        // With logos enabled, the text is cleared and the logo is set as an end drawable, and the
        // early return skips the short-name fallback.
        if (Settings.get().showLogos()) {
            try {
                rightView.setText("");
                Drawable logo = ContextCompat.getDrawable(getContext(), battingTeam.getLogoRes());
                // setCompoundDrawables draws a drawable using its bounds as they stand, so the
                // 20dp square is set here.
                logo.setBounds(0, 0, Measure.densityInt(20), Measure.densityInt(20));
                rightView.setCompoundDrawables(null, null, logo, null);
                return;
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "update", e);
            }
        }
        rightView.setText(battingTeam.getShortName());
    }
}
