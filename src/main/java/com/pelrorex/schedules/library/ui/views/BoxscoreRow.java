/*
 * A boxscore row that fills its three columns from a list of stat strings and can mark a side with
 * a triangle drawable.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrorex.schedules.library.R;

import java.util.List;

public class BoxscoreRow extends BoxscoreHeaderRow
{
	public BoxscoreRow(Context context)
	{
		super(context);
	}

	public BoxscoreRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void update(List<String> stats)
	{
		// With fewer than three entries, the text is left unchanged. The order is element 0 to the
		// middle column, 1 to the left and 2 to the right, so ["Yards","312","288"] shows 312 |
		// Yards | 288.
		if(stats.size() >= 3)
		{
			col2View.setText(stats.get(0));
			col1View.setText(stats.get(1));
			col3View.setText(stats.get(2));
		}
		if(stats.size() >= 4)
		{
			// The optional fourth entry marks a side: "h" puts a left triangle at the end of col3,
			// "a" puts a right triangle at the start of col1, and anything else sets blank
			// triangles on both ends of col1.
			if("h".equals(stats.get(3)))
			{
				col3View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_none, 0, R.drawable.triangle_left, 0);
			}
			else if("a".equals(stats.get(3)))
			{
				col1View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, R.drawable.triangle_none, 0);
			}
			else
			{
				col1View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_none, 0, R.drawable.triangle_none, 0);
			}
		}
	}
}
