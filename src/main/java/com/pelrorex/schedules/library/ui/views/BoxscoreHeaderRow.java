/*
 * A table row of three text columns, bound with ButterKnife after inflation and exposed through
 * getters. The columns stay null until onFinishInflate has run, so the getters and setWidthsToZero
 * depend on inflation having finished.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;

public class BoxscoreHeaderRow extends TableRow
{
	@BindView(R.id.col1)
	protected TextView col1View;
	@BindView(R.id.col2)
	protected TextView col2View;
	@BindView(R.id.col3)
	protected TextView col3View;
	
	public BoxscoreHeaderRow(Context context)
	{
		super(context);
	}

	public BoxscoreHeaderRow(Context context, AttributeSet attrs )
	{
		super(context, attrs );
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		ButterKnife.bind(this);
	}
	
	public TextView getCol1View()
	{
		return col1View;
	}
	
	public TextView getCol2View()
	{
		return col2View;
	}
	
	public TextView getCol3View()
	{
		return col3View;
	}
	
	public void setWidthsToZero()
	{
		// These calls only edit the existing layout params in place; nothing here requests a new
		// layout, so the widths take effect on the next layout pass.
		col1View.getLayoutParams().width = 0;
		col2View.getLayoutParams().width = 0;
		col3View.getLayoutParams().width = 0;
	}
}
