/*
 * Renders a drive-position strip for a football game. After inflation it looks up two status text
 * views and two direction indicators, and picks its theme colors once. updateWithGameStatus then
 * fills the texts and places at most one indicator. The right-to-left indicator is used when the
 * home team has possession, and the other for any other non-empty possession value. Each indicator
 * is offset from its own side of the strip by calculateFieldPositionMargin. onFinishInflate must
 * run before updateWithGameStatus, because it sets the child views and colors that the update
 * uses.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

public class FootballFieldView extends LinearLayout {

    /**
     * Strip geometry in whatever units Measure.densityFloat returns, computed once when the class
     * loads: the end-zone width, the playable field width and the indicator width.
     */
    private static float endWidth = Measure.densityFloat(8.33333f);
    private static float fieldWidth = Measure.densityFloat(36.33333f);
    private static float indicatorWidth = Measure.densityFloat(4f);
    TextViewFont topStatus;
    TextViewFont bottomStatus;
    ImageView indicatorLR;
    ImageView indicatorRL;
    int highlightColor;
    int statusColor;
    boolean dark;

    public FootballFieldView(Context context) {
        super(context);
    }

    public FootballFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootballFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topStatus = (TextViewFont) findViewById(R.id.field_top_status);
        bottomStatus = (TextViewFont) findViewById(R.id.field_bottom_status);
        indicatorLR = (ImageView) findViewById(R.id.indicator_lr);
        indicatorRL = (ImageView) findViewById(R.id.indicator_rl);
        dark = Settings.get().darkTheme();
        // Screens 800 or narrower by Measure.screen_width get smaller status text; a later update
        // with isGameFragment set overrides both sizes to 12sp.
        if (Measure.screen_width <= 800) {
            topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
        highlightColor = ContextCompat.getColor(getContext(), dark ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
        statusColor = ContextCompat.getColor(getContext(), dark ? R.color.game_status_dark : R.color.game_status_light);
    }

    public void updateWithGameStatus(GameStatus gameStatus, boolean isGameFragment, boolean sameGameBeforeUpdate) {
        // A red-zone play highlights only the bottom line; the top line keeps whatever color the
        // layout gave it.
        int botTickerColor = gameStatus.isRedzone() ? highlightColor : statusColor;
        topStatus.setText(gameStatus.getTopTicker());
        bottomStatus.setText(gameStatus.getBotTicker());
        bottomStatus.setTextColor(botTickerColor);
        // An indicator is shown only when there is a possession value and a non-negative yard
        // count; otherwise both are hidden, so no position from an earlier update is left on
        // screen.
        if (!TextUtils.isEmpty(gameStatus.getPoss()) && gameStatus.getYards() != null && gameStatus.getYards() >= 0) {
            if ("home".equals(gameStatus.getPoss())) {
                indicatorLR.setVisibility(GONE);
                indicatorRL.setVisibility(VISIBLE);
                ((MarginLayoutParams) indicatorRL.getLayoutParams()).rightMargin = calculateFieldPositionMargin(gameStatus.getYards());
            } else {
                indicatorLR.setVisibility(VISIBLE);
                indicatorRL.setVisibility(GONE);
                ((MarginLayoutParams) indicatorLR.getLayoutParams()).leftMargin = calculateFieldPositionMargin(gameStatus.getYards());
            }
        } else {
            indicatorLR.setVisibility(GONE);
            indicatorRL.setVisibility(GONE);
        }
        if (isGameFragment) {
            bottomStatus.setFont("regular");
            topStatus.setFont("regular");
            topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
    }

    public static int calculateFieldPositionMargin(int yards) {
        // Maps yards to a fraction of the field measured from the margin's side. At 100 yards the
        // fraction is 0, so the margin is endWidth minus half the indicator width, which centres
        // the indicator on the goal line. At 0 yards the fraction is 1, so the margin is endWidth
        // plus fieldWidth minus indicatorWidth. At 25 yards the fraction is 0.75. The int cast
        // drops any fractional part.
        float percent = (100 - yards) / 100f;
        float margin = endWidth - indicatorWidth / 2f + (fieldWidth - indicatorWidth / 2f) * percent;
        return (int) margin;
    }
}
