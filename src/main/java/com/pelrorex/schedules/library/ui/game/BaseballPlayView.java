/*
 * Row for one baseball play. It shows a description and a title; for plays that are not events,
 * the title gets a second, smaller light line giving the out count. Scoring plays get a tinted
 * background, and a bottom divider is drawn in onDraw. The theme and divider paint are set in the
 * constructors, and the text views are bound after inflation.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class BaseballPlayView extends FrameLayout {

    @BindView(R.id.description)
    TextViewFont descriptionView;
    @BindView(R.id.title)
    TextViewFont titleView;
    Game game;

    Paint paint;
    /**
     * Cached at construction and reused by update to choose background colours.
     */
    boolean dark;

    public BaseballPlayView(Context context) {
        super(context);
        init();
    }

    public BaseballPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseballPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        dark = Settings.get().darkTheme();
        // The divider colour is fixed when the view is built.
        paint.setColor(ContextCompat.getColor(getContext(), dark ? R.color.nfl_tab_dark : R.color.game_period_table_border_light));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void update(BaseballPlay play, Game game) {
        descriptionView.setText(play.getDescription());
        if (play.isEvent()) {
            titleView.setText(play.getTitle());
        } else {
            String title = play.getTitle();
            String outsText = "";
            // Zero outs gives "No outs" and one gives "1 Out"; any other count takes the plural
            // form, so 2 gives "2 Outs".
            if (play.getOuts() == 0) outsText = "No outs";
            else if (play.getOuts() == 1) outsText = "1 Out";
            else outsText = play.getOuts() + " Outs";
            SpannableString str = new SpannableString(title + "\n" + outsText);
            // The spans start at title.length() + 1, just past the newline. For "Top 3rd" that is
            // index 8, so only "No outs" gets the light face and 90% size.
            str.setSpan(new TypefaceSpan("sans-serif-light"), title.length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new RelativeSizeSpan(.9f), title.length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(str);
        }
        // Scoring plays use the score background and other plays the normal item background, each
        // in the cached theme.
        int colorResId = play.isScore() ?
                (dark ? R.color.score_background_dark : R.color.score_background_light) :
                (dark ? R.color.game_item_background_dark : R.color.game_item_background_light);
        setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits at height minus 1, so it falls on the last pixel row inside the view.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
