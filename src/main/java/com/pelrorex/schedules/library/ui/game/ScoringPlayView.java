/*
 * Shows one football scoring play as a row of three text views: the scoring team, the score type
 * and the description. After inflation, the fields are bound with ButterKnife, and in the CFB
 * flavor the column weights become 3:1:7. update() fills the row from a play and the game it
 * belongs to. When logos are enabled, it shows the scoring team's logo in place of its name and
 * falls back to the short name if there is no logo. update() uses the bound views, so inflation
 * must finish before it is called.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Measure;

public class ScoringPlayView extends LinearLayout
{
	@BindView(R.id.team_name)
	TextViewFont teamNameView;
	@BindView(R.id.score_type)
	TextViewFont scoreTypeView;
	@BindView(R.id.description)
	TextViewFont descriptionView;

	public ScoringPlayView(Context context)
	{
		super(context);
	}

	public ScoringPlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScoringPlayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Binding has to come first because the weight changes below read the bound fields.
		ButterKnife.bind(this);
		if (FlavorUtil.isCFB())
		{
			((LinearLayout.LayoutParams)teamNameView.getLayoutParams()).weight = 3;
			((LinearLayout.LayoutParams)scoreTypeView.getLayoutParams()).weight = 1;
			((LinearLayout.LayoutParams)descriptionView.getLayoutParams()).weight = 7;
		}
	}

	public void update(FootballScoringPlay play, Game game)
	{
		if (Settings.get().showLogos())
		{
			// Text is cleared so that, when a logo is found, the logo alone identifies the team.
			teamNameView.setText("");
			Drawable logo;
			// The team is matched by short name; any play whose team is not the home team's short
			// name gets the away logo.
			if (game.getHomeTeam().getShortName().equals(play.getTeamShortName()))
			{
				logo = game.getHomeTeam().getLogoDrawable();
			}
			else
			{
				logo = game.getAwayTeam().getLogoDrawable();
			}

			if (logo != null)
			{
				// setCompoundDrawables draws nothing without bounds, so the logo is sized to a
				// 22-unit density-scaled square.
				logo.setBounds(0, 0, Measure.densityInt(22), Measure.densityInt(22));
				teamNameView.setCompoundDrawables(null, null, logo, null);
			}
			else
			{
				teamNameView.setText(play.getTeamShortName());
			}
		}
		else
		{
			teamNameView.setText(play.getTeamShortName());
		}
		scoreTypeView.setText(play.getScoreType());
		descriptionView.setText(play.getDescription());
	}
}
