/*
 * Shows the teams on a bye as one comma-separated line of names, looked up by id in the shared
 * team map from Sports. The text view is found in onFinishInflate, so update() must come after
 * inflation.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Team;

import java.util.List;
import java.util.Map;

public class ByeTeamsView extends LinearLayout
{
	private TextViewFont byeTeamsView;

	public ByeTeamsView(Context context)
	{
		super(context);
	}

	public ByeTeamsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ByeTeamsView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		byeTeamsView = (TextViewFont)findViewById(R.id.bye_teams);
	}

	public void update(List<Long> teamIds)
	{
		// Ids missing from the map are skipped, so an empty list, or one with no known ids, shows
		// empty text.
		Map<Long, Team> teamMap = Sports.get().getTeamMap();
		StringBuilder names = new StringBuilder();
		// A null list throws here when iteration starts.
		for(Long id : teamIds)
		{
			// A separator goes only before a name, so for [1, 9, 2] with 9 not in the map, the
			// result is "A, B".
			if(names.length() > 0 && teamMap.containsKey(id))
			{
				names.append(", ");
			}
			if(teamMap.containsKey(id))
			{
				names.append(teamMap.get(id).getName());
			}
		}
		// The builder is passed directly as a CharSequence.
		byeTeamsView.setText(names);
	}
}
