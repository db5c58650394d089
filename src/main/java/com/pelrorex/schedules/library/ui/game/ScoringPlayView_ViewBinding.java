/*
 * Connects ScoringPlayView's three text fields to the views with the matching ids inside a source
 * view, and disconnects them again on unbind. findRequiredViewAsType fails when a view is missing
 * or has the wrong type, so a layout without these ids cannot be bound.
 */
package com.pelrorex.schedules.library.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class ScoringPlayView_ViewBinding<T extends ScoringPlayView> implements Unbinder
{
	protected T target;

	@UiThread
	public ScoringPlayView_ViewBinding(T target, View source)
	{
		this.target = target;

		target.teamNameView = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamNameView'", TextViewFont.class);
		target.scoreTypeView = Utils.findRequiredViewAsType(source, R.id.score_type, "field 'scoreTypeView'", TextViewFont.class);
		target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextViewFont.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// Unbinding works only once, because the target is set to null at the end; a second call
		// throws.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.teamNameView = null;
		target.scoreTypeView = null;
		target.descriptionView = null;

		this.target = null;
	}
}
