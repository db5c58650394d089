/*
 * Connects the three column fields of a BoxscoreHeaderRow, or of any subclass through T, to the
 * views with ids col1, col2 and col3 in the source view. Binding fails if any of them is missing
 * or is not a TextView.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;

public class BoxscoreHeaderRow_ViewBinding<T extends BoxscoreHeaderRow> implements Unbinder
{
	protected T target;

	@UiThread
	public BoxscoreHeaderRow_ViewBinding(T target, View source)
	{
		this.target = target;

		target.col1View = Utils.findRequiredViewAsType(source, R.id.col1, "field 'col1View'", TextView.class);
		target.col2View = Utils.findRequiredViewAsType(source, R.id.col2, "field 'col2View'", TextView.class);
		target.col3View = Utils.findRequiredViewAsType(source, R.id.col3, "field 'col3View'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// The target is cleared at the end, so a repeated unbind is reported by throwing instead
		// of silently doing nothing.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.col1View = null;
		target.col2View = null;
		target.col3View = null;

		this.target = null;
	}
}
