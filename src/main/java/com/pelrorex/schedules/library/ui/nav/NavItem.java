/*
 * A navigation entry identified by a name string, with the constants as the known names. The is*
 * checks and getLabel all compare the name against these constants, each time with the constant on
 * the left, so a null name gives false rather than throwing.
 */
package com.pelrorex.schedules.library.ui.nav;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

public class NavItem
{
	public static final String NEWS = "news";
	public static final String ALL_LEAGUES = "all_leagues";
	public static final String FAVORITE_TEAMS = "fav_teams";
	public static final String FAVORITE_LEAGUES = "fav_leagues";
	
	public static final String STANDINGS = "standings"; 
	public static final String STANDINGS_NBA = "standings_nba";
	public static final String STANDINGS_NFL = "standings_nfl";
	public static final String STANDINGS_MLB = "standings_mlb";
	public static final String STANDINGS_NHL = "standings_nhl";


	protected String name;
	
	public NavItem(String name)
	{
		this.name = name;
	}
	
	/**
	 * Only the favorite teams, favorite leagues and news names have their own labels. Any other
	 * name, including ALL_LEAGUES, the standings names and null, gets the all-leagues label. In
	 * single-sport flavors that label is built as the "all" and "teams" strings joined by a space.
	 */
	public String getLabel()
	{
		if(FAVORITE_TEAMS.equals(this.name)) 
		{
			return Utils.getString(R.string.all_favorites);
		}
		if(FAVORITE_LEAGUES.equals(this.name))
		{
			return Utils.getString(R.string.favorite_leagues);
		}
		if(NEWS.equals(this.name))
		{
			return Utils.getString(R.string.news);
		}
		if(FlavorUtil.isAllSports())
		{
			return Utils.getString(R.string.all_leagues);
		}
		else
		{
			return Utils.getString(R.string.all) + " " + Utils.getString(R.string.teams);
		}

	}
	
	public String getName()
	{
		return name;
	}

	public boolean isNews()
	{
		return NEWS.equals(name);
	}

	public boolean isAllLeauges()
	{
		return ALL_LEAGUES.equals(name);
	}

	public boolean isFavoriteTeams()
	{
		return FAVORITE_TEAMS.equals(name);
	}

	public boolean isFavoriteLeagues()
	{
		return FAVORITE_LEAGUES.equals(name);
	}

}
