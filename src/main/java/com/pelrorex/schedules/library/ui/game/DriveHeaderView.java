/*
 * Header for one football drive. It shows the driving team as a logo or name, a summary of plays,
 * yards and elapsed time, and the drive result. The views are found by id after inflation, and
 * college flavor gives the team column more weight. update first sets the team through showTeam,
 * then builds the summary and sets the result.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Measure;

public class DriveHeaderView extends LinearLayout {

    TextViewFont teamView;
    TextViewFont resultView;
    TextViewFont textView;

    public DriveHeaderView(Context context) {
        super(context);
    }

    public DriveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        teamView = (TextViewFont) findViewById(R.id.team);
        resultView = (TextViewFont) findViewById(R.id.result);
        textView = (TextViewFont) findViewById(R.id.text);

        // The existing LayoutParams are changed in place to weight 3. This runs at inflation,
        // before the view is laid out.
        if (FlavorUtil.isCFB()) {
            LinearLayout.LayoutParams params = (LayoutParams) teamView.getLayoutParams();
            params.weight = 3;
        }
    }

    private void showTeam(Game game, String team) {
        // Any earlier drawable is cleared first, so a logo from a previous update cannot remain
        // when the name is shown instead.
        teamView.setCompoundDrawables(null, null, null, null);
        if (Settings.get().showLogos()) {
            teamView.setText("");
            Drawable logo;
            // A team that does not match the home short name gets the away logo.
            if (game.getHomeTeam().getShortName().equals(team))
                logo = game.getHomeTeam().getLogoDrawable();
            else logo = game.getAwayTeam().getLogoDrawable();
            // If the logo drawable is null, the team name is shown as text instead.
            if (logo != null) {
                logo.setBounds(0, 0, Measure.densityInt(28), Measure.densityInt(28));
                teamView.setCompoundDrawables(logo, null, null, null);
            } else {
                teamView.setText(team);
            }
        } else {
            teamView.setText(team);
        }
    }

    public void update(FootballDrive drive, Game game) {
        showTeam(game, drive.getTeam());

        StringBuilder text = new StringBuilder();
        // A drive with no plays gets an empty summary, even when yards or time are known. With 5
        // plays, 42 yards and time "3:10", the summary is "5 plays • 42 yds • 3:10".
        if (drive.getNumberOfPlays() > 0) {
            text
                    .append(drive.getNumberOfPlays())
                    .append(" play");
            if (drive.getNumberOfPlays() > 1)
                text.append("s");
            if (drive.getYards() != null) {
                text.append(" \u2022 ");
                text
                        .append(drive.getYards())
                        .append(" yd");
                // The null check above makes this unboxing safe. Only exactly 1 yard is singular,
                // so 0 gives "0 yds".
                if (drive.getYards() != 1)
                    text.append("s");
            }
            // An empty time or "0:00" adds no time segment.
            if (!TextUtils.isEmpty(drive.getTime()) && !"0:00".equals(drive.getTime()))
                text.append(" \u2022 ").append(drive.getTime());
        }
        textView.setText(text);
        // The result is cleared when absent, so no earlier text remains.
        if (!TextUtils.isEmpty(drive.getResult())) {
            resultView.setText(drive.getResult());

        } else
            resultView.setText("");
    }
}
