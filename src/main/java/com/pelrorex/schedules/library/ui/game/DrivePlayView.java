/*
 * Row for one play in a football drive. It shows time, down-and-distance and description, with a
 * background tinted for scoring plays. For college games, the down-and-distance is split across
 * the down and time cells. For other games, it builds two-line cells whose second line uses a
 * secondary colour, adding the period line only when it differs from the lastPeriod passed in.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.FootballDrivePlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.FlavorUtil;

public class DrivePlayView extends LinearLayout {

    @BindView(R.id.time)
    TextViewFont timeView;
    @BindView(R.id.down)
    TextViewFont downView;
    @BindView(R.id.description)
    TextViewFont descriptionView;

    public DrivePlayView(Context context) {
        super(context);
    }

    public DrivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrivePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // In college flavor, the time and description columns get weights 3 and 8 at inflation.
        if (FlavorUtil.isCFB()) {
            LayoutParams params = (LayoutParams) timeView.getLayoutParams();
            params.weight = 3;

            params = (LayoutParams) descriptionView.getLayoutParams();
            params.weight = 8;
        }
    }

    public void update(FootballDrivePlay play, Game game, String lastPeriod) {
        int secondaryTextColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ?
                R.color.game_play_secondary_dark :
                R.color.game_play_secondary_light);

        // "1st & 10 on ALA 25" splits into a down of "1st & 10" and a time cell of "ALA 25".
        // Without " on ", only the down is set and the time cell stays blank.
        if (game.isCFB()) {
            timeView.setText("");
            downView.setText("");
            if (play.getDownAndDistance() != null) {
                String[] parts = play.getDownAndDistance().split(" on ");
                downView.setText(parts[0]);
                if (parts.length > 1) timeView.setText(parts[1]);
            }
            descriptionView.setText(play.getDescription());
        } else {
            String time = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();
            // A null lastPeriod, or a period that differs from it, adds the period ordinal on a
            // second line in the secondary colour.
            if (lastPeriod != null && lastPeriod.equals(play.getPeriod()))
                timeView.setText(time);
            else {
                SpannableString str = new SpannableString(time + "\n" + play.getPeriodOrdinal());
                str.setSpan(new ForegroundColorSpan(secondaryTextColor), time.length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                timeView.setText(str);
            }

            downView.setText("");
            if (play.getDownAndDistance() != null) {
                // Every " on " becomes a newline, and everything after the first newline is
                // coloured. "3rd & 4 on NE 40" gives index 8. With no " on ", indexOf gives -1, so
                // index is 0 and the whole text is coloured.
                String down = play.getDownAndDistance().replaceAll(" on ", "\n");
                int index = down.indexOf("\n") + 1;
                SpannableString str = new SpannableString(down);
                str.setSpan(new ForegroundColorSpan(secondaryTextColor), index, down.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                downView.setText(str);
            }

            descriptionView.setText(play.getDescription());
        }

        boolean dark = Settings.get().darkTheme();
        // Scoring plays get the score background, and other plays the normal item background, in
        // the current theme.
        int colorId = play.isScoringPlay() ?
                (dark ? R.color.score_background_dark : R.color.score_background_light) :
                (dark ? R.color.game_item_background_dark : R.color.game_item_background_light);
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }
}
