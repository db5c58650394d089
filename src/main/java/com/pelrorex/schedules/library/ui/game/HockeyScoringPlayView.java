/*
 * Renders one hockey scoring-play row. After inflation it binds its views and picks the divider
 * color by theme. update then fills the clock, the description and the scoring team. The team is
 * shown as a logo or as its short name depending on the showLogos setting, and onDraw draws a
 * bottom divider.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.squareup.picasso.Picasso;

public class HockeyScoringPlayView extends FrameLayout {

    private static final String TAG = "HockeyScoringPlayView";

    @BindView(R.id.time)
    TextViewFont timeView;

    @BindView(R.id.team)
    TextViewFont teamView;

    @BindView(R.id.logo)
    ImageView logoView;

    @BindView(R.id.description)
    TextViewFont descriptionView;

    @BindColor(R.color.nfl_tab_dark)
    protected int borderColorDark;

    @BindColor(R.color.game_period_table_border_light)
    protected int borderColorLight;

    private Paint paint;
    private boolean dark;


    public HockeyScoringPlayView(Context context) {
        super(context);
    }

    public HockeyScoringPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HockeyScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        paint = new Paint();
        // The theme is read once here; a theme change reaches the divider only when the view is
        // inflated again.
        dark = Settings.get().darkTheme();
        paint.setColor(dark ? borderColorDark : borderColorLight);
    }

    public void update(HockeyScoringPlay play, Game game) {
        String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
        String periodLabel = play.getPeriod();
        // Shootout goals show no clock; otherwise only the clock is shown, with "0:00" when it is
        // missing and no period line.
        if ("SO".equals(periodLabel)) {
            timeView.setText("");
        } else {
            timeView.setText(time);
        }
        descriptionView.setText(play.getDescription());
        String team = play.getTeamShortName();
        if (!TextUtils.isEmpty(team)) {
            if (Settings.get().showLogos()) {
                logoView.setVisibility(VISIBLE);
                teamView.setVisibility(GONE);
                // Any team short name that differs from the home team's is treated as the away
                // team, so a name matching neither side gets the away logo.
                int logoRes = game.getHomeTeam().getShortName().equals(team) ?
                        game.getHomeTeam().getLogoRes() :
                        game.getAwayTeam().getLogoRes();
                // A failed logo load is only logged; the rest of the row has already been filled.
                try {
                    Picasso.with(getContext()).load(logoRes).into(logoView);
                } catch (Exception e) {
                    Log.e(TAG, "set logo ", e);
                }
            } else {
                logoView.setVisibility(GONE);
                teamView.setVisibility(VISIBLE);
                teamView.setText(team);
            }
        } else {
            // With no team only the text is cleared; the logo and team views keep the visibility
            // set by the previous update.
            teamView.setText("");
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One pixel above the bottom edge, across the full width, so the divider stays within
        // bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
