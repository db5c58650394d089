/*
 * Holds one league's identity, sport, season dates and feed settings, plus conferences, game days
 * and weeks that are loaded from the data sources when first needed. Game days and weeks are
 * reloaded through updateDaysAndWeeks when they are still null or after markGamesDirty, and the
 * date-search helpers step one day at a time through that list, bounded by getFirstGameDay and
 * getLastGameDay. The icon getters map the fixed league ids to drawables, using the Settings
 * dark-theme flag where it applies. equals and hashCode use only the id.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.peristence.ConferenceDataSource;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.peristence.LeagueDataSource;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class League {

    public static final long NBA = 1;
    public static final long NFL = 3;
    public static final long NHL = 5;
    public static final long MLB = 6;
    public static final long CFB = 8;
    public static final long CBB = 9;

    private long id;
    private String name;
    private String short_name;
    private String season;
    private String sport;
    public long getId() {return id;}
    public String getName() {return name;}
    public String getShortName() {return short_name;}
    public String getSport() {return sport;}
    public String getSeason() {return season;}
    public boolean isHockey(){return "hockey".equals(sport);}
    public boolean isBaseball(){return "baseball".equals(sport);}
    public boolean isFootball(){return "football".equals(sport);}
    public boolean isBasketball(){return "basketball".equals(sport);}
    public boolean isSoccer(){return "soccer".equals(sport);}

    private List<Conference> conferences;
    
    /**
     * Loaded once from ConferenceDataSource and cached with no refresh path; if the source returns
     * null, the next call queries it again.
     */
    public List<Conference> getConferences() {
    	if (conferences == null) {
    		conferences = ConferenceDataSource.get().getConferencesForLeague(id);
    	}
    	return conferences;
	}

	private LocalDate preseason_start;
    private LocalDate regular_season_start;
    private LocalDate post_season_start;
    private LocalDate post_season_end;

    /**
     * Each getter builds a new LocalDate from the stored date in Utils.getTimeZone(), so callers
     * get a fresh object rather than the field.
     */
    public LocalDate getPreSeasonStart() {return new LocalDate(preseason_start, Utils.getTimeZone());}
    public LocalDate getRegularSeasonStart() {return new LocalDate(regular_season_start, Utils.getTimeZone());}
    public LocalDate getPostSeasonStart() {return new LocalDate(post_season_start, Utils.getTimeZone());}
    public LocalDate getPostSeasonEnd() {return new LocalDate(post_season_end, Utils.getTimeZone());}

    public void setPreseasonStart(LocalDate  preseason_start) {this.preseason_start = preseason_start;}
    public void setRegularSeasonStart(LocalDate regular_season_start) { this.regular_season_start = regular_season_start;}
    public void setPostSeasonStart(LocalDate post_season_start) { this.post_season_start = post_season_start;}
    public void setPostSeasonEnd(LocalDate post_season_end) { this.post_season_end = post_season_end;}
    
    /**
     * When the build is not the all-sports flavor, the id is ignored and the app's single league
     * from Sports is returned.
     */
    public static League getForId(long id) {
    	return !FlavorUtil.isAllSports() ? Sports.get().getAppLeague() : LeagueDataSource.get().getLeague(id);
    }

    public void setId(long id) {this.id = id;}
    public void setName(String name) {this.name = name;}
    public void setShortName(String short_name) {this.short_name = short_name;}
    public void setSeason(String season) {this.season = season;}
    public void setSport(String sport) {this.sport = sport;}
    /**
     * Game dates are always reloaded, but weeks are loaded only for football, so for other sports
     * weeks keeps whatever it already held. The dirty flag is not cleared here; the getters below
     * clear it.
     */
    public void updateDaysAndWeeks() {
        this.gameDays = GameDataSource.get().getGameDates(this);
        if (preferScheduleAsWeek()) {
            this.weeks = GameDataSource.get().getGameWeeks(this);
        }
    }
    public List<LocalDate> getGameDays() {
        // One reload refreshes both lists, so clearing the flag here also leaves getWeeks with
        // fresh cached data.
        if (gameDays == null || gamesDirty) {
            updateDaysAndWeeks();
            gamesDirty = false;
        }
        return gameDays;
    }
    public Map<LocalDate, String> getWeeks() {
        // For non-football leagues weeks is never assigned by updateDaysAndWeeks, so while it
        // stays null each call reloads the game days.
        if (weeks == null || gamesDirty) {
            updateDaysAndWeeks();
            gamesDirty = false;
        }
        return weeks;
    }

    /**
     * Walks forward from today until a game day or the last game day is reached. Example: game
     * days Mar 1 and Mar 4, today Mar 2, gives Mar 3, then Mar 4, which is returned. If today is
     * already after the last game day it is returned unchanged. With an empty list the last game
     * day is the postseason end, so the walk runs to that date.
     */
    public LocalDate getCurrentOrNextDayWithGames(LocalDate today) {
        LocalDate f = today;
        // A null list falls back to the preseason start without searching.
        if (getLastGameDay() == null || getGameDays() == null) {
            f = getPreSeasonStart();
        } else {
            while(getLastGameDay().isAfter(f) &&
                    !getGameDays().contains(f))
                f=f.plusDays(1);
        }
        return f;
    }

    /**
     * Mirror of the forward search: steps back a day at a time until it reaches a game day or the
     * first game day, and returns today unchanged when today is on or before the first game day.
     */
    public LocalDate getCurrentOrPreviousDayWithGames(LocalDate today) {
        LocalDate f = today;
        while(getFirstGameDay().isBefore(f) &&
                !getGameDays().contains(f))
            f=f.minusDays(1);
        return f;
    }

    public LocalDate getCurrentOrPreviousWeekWithGames(LocalDate today) {
        LocalDate f = today;
        // Counts forward steps so the forward search stops after seven days.
        int c = 0;
        while(getLastGameDay().isAfter(f) &&
                !getGameDays().contains(f) && c != 7) {
            f=f.plusDays(1);
            c++;
        }

        // no games within a week ahead: search backwards from where the forward search stopped
        if (c == 7) {
            // Days today through today+6 were already checked, so this returns today+7 if it is a
            // game day, otherwise the latest game day before today, or the first game day.
            // Example: today Mar 10, games Mar 8 and Mar 20: forward stops at Mar 17, and the
            // backward walk returns Mar 8.
            while (getFirstGameDay().isBefore(f) &&
                    !getGameDays().contains(f)) {
                f = f.minusDays(1);
            }
        }
        return f;
    }

    /**
     * Falls back to the preseason start when there are no game days, which also bounds the
     * backward searches.
     */
    public LocalDate getFirstGameDay() {
        List<LocalDate> days = getGameDays();
        if (days != null && !days.isEmpty()) {
            return days.get(0);
        }
        return getPreSeasonStart();
    }
    /**
     * Falls back to the postseason end when there are no game days, which bounds the forward
     * searches.
     */
    public LocalDate getLastGameDay() {
        List<LocalDate> days = getGameDays();
        if (days != null && !days.isEmpty()) {
            return days.get(days.size() - 1);
        }
        return getPostSeasonEnd();
    }


	/**
	 * These fields are transient, so Java serialization skips them, and they are rebuilt through
	 * the lazy getters.
	 */
	protected transient List<LocalDate> gameDays;
	protected transient Map<LocalDate, String> weeks;
	protected transient boolean favorite;
	/**
	 * Comma-separated list that getFeedArray splits without trimming spaces; a null value gives a
	 * null array.
	 */
	private String feeds;
	private String twitter_key;
	public boolean isFavorite() {
		return favorite;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	public String getFeeds() {
		return feeds;
	}
	public String[] getFeedArray() {
		return feeds == null ? null : feeds.split(",");
	}
	public String getTwitterKey() {
		return twitter_key;
	}
	@Override
	public boolean equals(Object obj) {
		// Two leagues are equal whenever their ids match, whatever their other fields hold.
		return obj != null && obj instanceof League && ((League)obj).getId() == id;
	}
	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int the same way Long.hashCode does, keeping it consistent
		// with equals.
		return (int) (id ^ (id >>> 32));
	}
	public int getDayWeekStarts() {
		// Returns 2 for football and basketball and 1 for every other sport.
		return isFootball() || isBasketball() ? 2 : 1;
	}
    public boolean preferScheduleAsWeek() {
        return isFootball();
    }
    /**
     * Set by markGamesDirty and cleared by whichever of getGameDays or getWeeks reloads next.
     */
    private transient boolean gamesDirty;
	public void markGamesDirty() {
		gamesDirty = true;
	}
    public boolean isCollege() {
        // Decided by league id alone, not by the sport string.
        return id == CBB || id == CFB;
    }
    public int getIconResourceLight() {
        // The starting value is overwritten in every branch. College basketball and football reuse
        // the pro basketball and football icons, and unknown ids return -1.
        int id = R.drawable.icon_nfl;
        if (this.id == NFL) {
            id = R.drawable.icon_nfl;
        } else if (this.id == NBA) {
            id = R.drawable.icon_nba;
        } else if (this.id == NHL) {
            id = R.drawable.icon_nhl;
        }  else if (this.id == MLB) {
            id = R.drawable.icon_mlb;
        }  else if (this.id == CBB) {
            id = R.drawable.icon_nba;
        }  else if (this.id == CFB) {
            id = R.drawable.icon_nfl;
        }  else {
            id = -1;
        }
        return id;
    }
    public int getIconResource() {
        int id = R.drawable.icon_nfl;
        // Reading the theme goes through Settings.get(), which loads the settings bucket on its
        // first call.
        boolean dark = Settings.get().darkTheme();
        if (this.id == NFL) {
            id = dark ? R.drawable.icon_nfl_dark : R.drawable.icon_nfl;
        } else if (this.id == NBA) {
            id = dark ? R.drawable.icon_nba_dark : R.drawable.icon_nba;
        } else if (this.id == NHL) {
            id = dark ? R.drawable.icon_nhl_dark : R.drawable.icon_nhl;
        }  else if (this.id == MLB) {
            id = dark ? R.drawable.icon_mlb_dark : R.drawable.icon_mlb;
        }  else if (this.id == CBB) {
            id = dark ? R.drawable.icon_nba_dark : R.drawable.icon_nba;
        }  else if (this.id == CFB) {
            id = dark ? R.drawable.icon_nfl_dark : R.drawable.icon_nfl;
        }  else {
            id = -1;
        }
        return id;
    }
    public int getNavIconResource() {
        int id = R.drawable.icon_nfl_nav;
        boolean dark = Settings.get().darkTheme();
        if (this.id == NFL) {
            id = dark ? R.drawable.icon_nfl_nav_dark : R.drawable.icon_nfl_nav;
        } else if (this.id == NBA) {
            id = dark ? R.drawable.icon_nba_nav_dark : R.drawable.icon_nba_nav;
        } else if (this.id == NHL) {
            id = dark ? R.drawable.icon_nhl_nav_dark : R.drawable.icon_nhl_nav;
        }  else if (this.id == MLB) {
            id = dark ? R.drawable.icon_mlb_nav_dark : R.drawable.icon_mlb_nav;
        }  else if (this.id == CBB) {
            id = dark ? R.drawable.icon_nba_nav_dark : R.drawable.icon_nba_nav;
        }  else if (this.id == CFB) {
            id = dark ? R.drawable.icon_nfl_nav_dark : R.drawable.icon_nfl_nav;
        }  else {
            id = -1;
        }
        return id;
    }
    public int getSmallAlertIcon() {
        // Alert icons do not depend on the theme; unknown ids return -1.
        int id = R.drawable.icon_alert_small_nfl;
        if (this.id == NFL) {
            id = R.drawable.icon_alert_small_nfl;
        } else if (this.id == NBA) {
            id = R.drawable.icon_alert_small_nba;
        } else if (this.id == NHL) {
            id = R.drawable.icon_alert_small_nhl;
        }  else if (this.id == MLB) {
            id = R.drawable.icon_alert_small_mlb;
        } else if (this.id == CBB) {
            id = R.drawable.icon_alert_small_nba;
        } else if (this.id == CFB) {
            id = R.drawable.icon_alert_small_nfl;
        } else {
            id = -1;
        }
        return id;
    }
    public boolean hasDivisions() {
        // Every sport except soccer is treated as having divisions.
        return !isSoccer();
    }

    @Override
    public String toString() {
        // Reads the fields directly, so printing never triggers the lazy loads and shows null for
        // anything not yet loaded.
        return "League{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", season='" + season + '\'' +
                ", sport='" + sport + '\'' +
                ", conferences=" + conferences +
                ", preseason_start=" + preseason_start +
                ", regular_season_start=" + regular_season_start +
                ", post_season_start=" + post_season_start +
                ", post_season_end=" + post_season_end +
                ", feeds='" + feeds + '\'' +
                ", twitter_key='" + twitter_key + '\'' +
                ", favorite=" + favorite +
                ", gamesDirty=" + gamesDirty +
                ", gameDays=" + gameDays +
                ", weeks=" + weeks +
                '}';
    }
}
