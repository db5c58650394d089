/*
 * Renders one hockey play row. After inflation it is bound with ButterKnife and keeps the theme's
 * border, score and normal background colors. update fills the time and description and tints the
 * row by play type. onDraw adds a bottom divider line. Any exception in update is logged and
 * passed to Event.handleException rather than propagated.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Event;

public class HockeyPlayView extends FrameLayout {
    private static final String TAG = "HockeyPlayView";

    @BindView(R.id.time)
    protected TextViewFont timeView;

    @BindView(R.id.description)
    protected TextViewFont descriptionView;

    @BindColor(R.color.score_background_dark)
    protected int scoreColorDark;

    @BindColor(R.color.score_background_light)
    protected int scoreColorLight;

    @BindColor(R.color.penalty_background)
    protected int penaltyColor;

    @BindColor(R.color.game_item_background_dark)
    protected int backgroundColorDark;

    @BindColor(R.color.game_item_background_light)
    protected int backgroundColorLight;

    @BindColor(R.color.nfl_tab_dark)
    protected int borderColorDark;

    @BindColor(R.color.game_period_table_border_light)
    protected int borderColorLight;

    private Paint paint;
    private boolean dark;
    private int backgroundColor;
    private int scoreColor;


    public HockeyPlayView(Context context) {
        super(context);
    }

    public HockeyPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HockeyPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView and @BindColor fields; the theme-based choices below read those
        // colors, so they must come after this call.
        ButterKnife.bind(this);
        paint = new Paint();
        dark = Settings.get().darkTheme();
        paint.setColor(dark ? borderColorDark : borderColorLight);
        scoreColor = dark ? scoreColorDark : scoreColorLight;
        backgroundColor = dark ? backgroundColorDark : backgroundColorLight;
    }

    public void update(HockeyPlay play, Game game) {
        try {
            // A missing clock is shown as 0:00.
            String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
            String periodLabel = play.getPeriod();
            // Shootout plays show neither time nor period.
            if ("SO".equals(periodLabel)) {
                timeView.setText("");
            } else {
                SpannableString span = new SpannableString(time + "\n" + periodLabel);
                // Shrinks the period line to 85%. For "12:34" and "2nd" the text is "12:34\n2nd",
                // and the span runs from index 6, just after the newline, to the end.
                span.setSpan(new RelativeSizeSpan(0.85f), time.length() + 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                timeView.setText(span);
            }
            // With a label the text reads "label: description"; without one, only the description
            // is shown.
            descriptionView.setText(TextUtils.isEmpty(play.getLabel()) ? play.getDescription() : play.getLabel() + ": " + play.getDescription());
            // A scoring play takes the score color even if it is also a penalty. Rows that are
            // neither reset to the theme background, which matters when the view is reused for
            // another play.
            setBackgroundColor(play.isScore() ? scoreColor : play.isPenalty() ? penaltyColor : backgroundColor);
        } catch (Exception e) {
            Log.e(TAG, "update", e);
            Event.handleException(e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws across the full width one pixel above the bottom edge, so the divider stays inside
        // the view's bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
