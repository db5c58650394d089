/*
 * Base for views that show one game, optionally tied to a team. update() stores the game and team,
 * records whether the new game has the same id as the previous one, then calls the subclass's
 * updateView(), which reads the stored fields.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Team;

public abstract class AbstractGameView extends FrameLayout
{
	protected Game game;
	protected Team team;
	boolean sameGameBeforeUpdate;
	
	public Game getGame()
	{
		return game;
	}
	
	public AbstractGameView(Context context)
	{
		super(context);
	}

	public AbstractGameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AbstractGameView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void update(Game game, Team team)
	{
		// This is false on the first update or when either game is null; for example, ids 5 then 5
		// give true, and 5 then 6 give false.
		sameGameBeforeUpdate = this.game != null && game != null && this.game.getId() == game.getId();
		this.game = game;
		this.team = team;
		updateView();
	}
	
	public abstract void updateView();
}
