/*
 * Row for one basketball play. A time cell shows the clock above a smaller period label, the team
 * appears as a logo or short-name text, and the row also shows a description, a background tinted
 * for scoring plays and a bottom divider. update stores the game and uses its teams to pick the
 * logo. The divider paint is set at construction, while update reads the theme again on every
 * call.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BasketballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

public class BasketballPlayView extends FrameLayout {

    private static final String TAG = "BasketballPlayView";

    @BindView(R.id.time)
    TextViewFont timeView;
    @BindView(R.id.team)
    TextViewFont teamView;
    @BindView(R.id.logo)
    ImageView logoView;
    @BindView(R.id.description)
    TextViewFont descriptionView;
    /**
     * Assigned by each update.
     */
    private Game game;
    private Paint paint;

    public BasketballPlayView(Context context) {
        super(context);
        init();
    }

    public BasketballPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasketballPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.nfl_tab_dark : R.color.game_period_table_border_light));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void update(BasketballPlay play, Game game) {
        this.game = game;
        // A null or empty clock is shown as "0:00".
        String timeStr = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
        String periodStr = play.getQuarterDisplay();
        SpannableString str = new SpannableString(timeStr + "\n" + periodStr);
        // For "5:32" and period "2nd", the span covers index 5 to the end, so only the period is
        // drawn at 85% size.
        str.setSpan(new RelativeSizeSpan(.85f), timeStr.length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        timeView.setText(str);

        // A play without a team clears the text and hides the logo, but the team view's visibility
        // is left as it was.
        if (!TextUtils.isEmpty(play.getTeam())) {
            String teamStr = play.getTeam();
            if (Settings.get().showLogos()) {
                logoView.setVisibility(VISIBLE);
                teamView.setVisibility(GONE);
                int resId;
                // Only the home short name is compared, so any other team string, including one
                // matching neither team, gets the away logo.
                if (game.getHomeTeam().getShortName().equals(teamStr)) {
                    resId = game.getHomeTeam().getLogoRes();
                } else {
                    resId = game.getAwayTeam().getLogoRes();
                }
                try {
                    // Picasso loads the resource into logoView. Exceptions thrown while starting
                    // the request are only logged, and the logo view stays visible.
                    Picasso.with(getContext()).load(resId).into(logoView);
                } catch (Exception e) {
                    Log.e(TAG, "set logo ", e);
                }
            } else {
                logoView.setVisibility(GONE);
                teamView.setVisibility(VISIBLE);
                teamView.setText(teamStr);
            }
        } else {
            teamView.setText("");
            logoView.setVisibility(GONE);
        }
        descriptionView.setText(play.getDescription());
        // The theme is read from Settings here on each update, unlike the divider paint, which was
        // fixed in init.
        int colorId = play.isScore() ?
                Settings.get().darkTheme() ? R.color.score_background_dark : R.color.score_background_light :
                Settings.get().darkTheme() ? R.color.game_item_background_dark : R.color.game_item_background_light;
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider is drawn on the last pixel row, as in the baseball row.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
