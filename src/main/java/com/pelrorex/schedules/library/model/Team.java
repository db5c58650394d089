/*
 * Holds one team's ids, display text, color, rank and season record, and derives display values
 * from them. The record getters read the nested RecordData and return 0 when none is set, and the
 * record strings and games-behind figures are built on those getters. Color, league and logo are
 * resolved on first request and cached in colorRes, league and logoRes; once cached, later
 * setColor, setLeagueId or setShortName calls do not change the cached value. The color and logo
 * lookups use the application context from SportsApp.get().
 */
package com.pelrorex.schedules.library.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.utils.Utils;

public class Team {

    /**
     * Returned by getColor when no team color is set; a six-digit hex string without the leading
     * '#'.
     */
    public static final String defaultColor = "aaaaaa";

    protected long id;
    protected long league_id;
    protected long conference_id;
    protected long division_id;
    protected String name;
    protected String short_name;
    protected String nickname;
    protected String location;
    /**
     * Hex color text without '#'; getColorResource prepends '#' before parsing it.
     */
    protected String color;
    /**
     * A null rank, or any value of 0 or below, counts as unranked.
     */
    protected Integer rank;
    protected String feeds;
    protected String record;
    protected RecordData record_data;
    /**
     * Only the value 1 marks the team as temporary; null or any other value does not. Temporary
     * teams skip the logo lookup.
     */
    protected Integer temporary;
    private boolean favorite;
    /**
     * Cached parsed color int; 0 means it has not been computed yet.
     */
    private int colorRes;
    /**
     * Cached drawable id; 0 means either not looked up yet or no drawable was found.
     */
    private int logoRes;
    private League league;

    public long getId() {
        return id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getDivisionId() {
        return division_id;
    }

    public long getConferenceId() {
        return conference_id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return short_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        // NBA teams use the nickname as location
        if (league_id == League.NBA) {
            return nickname;
        } else {
            return location;
        }
    }

    /**
     * Returns a color int rather than a resource id. With no team color, the title bar color for
     * the current theme is resolved on every call. Otherwise "#" + color is parsed once and
     * cached, so "aaaaaa" is parsed as "#aaaaaa". Color.parseColor throws IllegalArgumentException
     * on malformed text.
     */
    public int getColorResource() {
        if (color == null) {
            return ContextCompat.getColor(SportsApp.get(), Settings.get().darkTheme() ? R.color.titlebar_dark : R.color.titlebar_light);
        } else {
            if (colorRes == 0) {
                colorRes = Color.parseColor("#" + color);
            }
            return colorRes;
        }
    }

    public String getColor() {
        return color == null ? defaultColor : color;
    }

    public Integer getRank() {
        return rank;
    }

    public boolean isRanked() {
        return rank != null && rank > 0;
    }

    public boolean isTop25() {
        // True for ranks 1 through 25 inclusive, because isRanked already excludes null and values
        // of 0 or below.
        return isRanked() && rank <= 25;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public League getLeague() {
        // League.getForId is called only while the cached league is null, so a null result is
        // looked up again on the next call.
        if (league == null) {
            league = League.getForId(league_id);
        }
        return league;
    }

    /**
     * Goes through getLocation, so for NBA teams the result is nickname + " " + name.
     */
    public String getFullName() {
        return getLocation() + " " + name;
    }

    public String getFullShortName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared; names, records and every other field are ignored.
        return o != null && o instanceof Team && ((Team) o).getId() == this.id;
    }

    public boolean hasRecord() {
        // Looks only at the record string, not at record_data, so a team can have record_data
        // while hasRecord is false.
        return !TextUtils.isEmpty(record);
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isTemporary() {
        return temporary != null && temporary == 1;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two names are swapped for shorter display forms; every other name, null included, is
     * returned unchanged.
     */
    public String getNameModified() {
        if ("Diamondbacks".equals(name)) {
            return "D-Backs";
        } else if ("Buccaneers".equals(name)) {
            return "Bucs";
        } else {
            return name;
        }
    }

    public void setShortName(String short_name) {
        this.short_name = short_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setConferenceId(long conference_id) {
        this.conference_id = conference_id;
    }

    public void setDivisionId(long division_id) {
        this.division_id = division_id;
    }

    public void setTemporary(Integer temporary) {
        this.temporary = temporary;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RecordData getRecordData() {
        return record_data;
    }

    public void setRecordData(RecordData recordData) {
        record_data = recordData;
    }

    /**
     * This and the record getters below return 0 when no RecordData is set, so a team without data
     * shows a 0-0 record.
     */
    public int getWins() {
        return record_data == null ? 0 : record_data.w;
    }

    public int getLosses() {
        return record_data == null ? 0 : record_data.l;
    }

    public int getTies() {
        return record_data == null ? 0 : record_data.t;
    }

    public float getWinningPercentage() {
        return record_data == null ? 0 : record_data.wp;
    }

    public int getConferenceWins() {
        return record_data == null ? 0 : record_data.cw;
    }

    public int getConferenceLosses() {
        return record_data == null ? 0 : record_data.cl;
    }

    public int getConferenceTies() {
        return record_data == null ? 0 : record_data.ct;
    }

    public float getConferenceWinningPercentage() {
        return record_data == null ? 0 : record_data.cwp;
    }

    public int getOverTimeWins() {
        return record_data == null ? 0 : record_data.otw;
    }

    public int getOverTimeLosses() {
        return record_data == null ? 0 : record_data.otl;
    }

    public int getDivisionWins() {
        return record_data == null ? 0 : record_data.dw;
    }

    public int getDivisionLosses() {
        return record_data == null ? 0 : record_data.dl;
    }

    public int getDivisionTies() {
        return record_data == null ? 0 : record_data.dt;
    }

    public float getDivisionWinningPercentage() {
        return record_data == null ? 0 : record_data.dwp;
    }

    public int getHockeyPoints() {
        return record_data == null ? 0 : record_data.hp;
    }

    public int getGamesPlayed() {
        return record_data == null ? 0 : record_data.gp;
    }

    public String getFeeds() {
        return feeds;
    }

    public String[] getFeedArray() {
        // Splits on commas without trimming, so "a,b" gives ["a","b"]; a null feeds string stays
        // null.
        return feeds == null ? null : feeds.split(",");
    }

    public String getConferenceRecord() {
        // Ties are appended only when positive: 5 wins and 3 losses give "5-3", and adding 1 tie
        // gives "5-3-1".
        String rec = getConferenceWins() + "-" + getConferenceLosses();
        if (getConferenceTies() > 0) {
            rec += "-" + getConferenceTies();
        }
        return rec;
    }

    public String getDivisionRecord() {
        String rec = getDivisionWins() + "-" + getDivisionLosses();
        if (getDivisionTies() > 0) {
            rec += "-" + getDivisionTies();
        }
        return rec;
    }

    public String getRecordFromData() {
        String rec = getWins() + "-" + getLosses();
        // Hockey always appends overtime losses, even zero, e.g. "30-20-0". Other leagues append
        // ties only when positive. getLeague must resolve to a non-null league here.
        if (getLeague().isHockey()) {
            rec += "-" + getOverTimeLosses();
        } else if (getTies() > 0) {
            rec += "-" + getTies();
        }
        return rec;
    }

    private String getGamesBehind(int w, int l, int ow, int ol) {
        // Games behind is half the sum of the leader's extra wins and this team's extra losses.
        // With the leader at 50-30 and this team at 45-34, ((50-45)+(34-30))/2 = 4.5. Exactly 0
        // shows as "-", and a team ahead of the leader gives a negative value.
        float gb = ((ow - w) + (l - ol)) / 2f;
        return gb == 0 ? "-" : Utils.formatDecOptional.format(gb);
    }

    public String getGamesBehindConference(Team leader) {
        // A null leader yields an empty string, and so does the same check in the two overloads
        // below.
        return leader == null ? "" : getGamesBehind(getConferenceWins(), getConferenceLosses(), leader.getConferenceWins(), leader.getConferenceLosses());
    }

    public String getGamesBehindDivision(Team leader) {
        return leader == null ? "" : getGamesBehind(getDivisionWins(), getDivisionLosses(), leader.getDivisionWins(), leader.getDivisionLosses());
    }

    public String getGamesBehind(Team leader) {
        return leader == null ? "" : getGamesBehind(getWins(), getLosses(), leader.getWins(), leader.getLosses());
    }

    public int getLogoRes() {
        // Makes no lookup when the team is temporary, a result is already cached, or there is no
        // short name; in that case the current logoRes, possibly 0, is returned.
        if (isTemporary() || logoRes != 0 || short_name == null) {
            return logoRes;
        } else {
            String packageName = SportsApp.get().getPackageName();
            // College football and college basketball share the "ncaa" prefix; every other league
            // uses its lowercased short name.
            String leagueCode = "CFB".equals(getLeague().getShortName()) || "CBB".equals(getLeague().getShortName()) ? "ncaa" : getLeague().getShortName().toLowerCase();
            // The drawable name is z_logo_<league>_<team>, with the short name lowercased and
            // spaces turned into underscores. For example, "New York" in league "NFL" gives
            // "z_logo_nfl_new_york". The two names containing '&' are then mapped to fixed names.
            String team = short_name.toLowerCase().replaceAll(" ", "_");
            if ("tx_a&m".equals(team)) {
                team = "tx_am";
            } if ("nc_a&mt".equals(team)) {
                team = "nc_at";
            }
            // getIdentifier returns 0 when no drawable has that name, so logoRes stays 0 and the
            // lookup runs again on the next call.
            logoRes = SportsApp.get().getResources().getIdentifier("z_logo_" + leagueCode + "_" + team, "drawable" , packageName);
            return logoRes;
        }
    }

    public Drawable getLogoDrawable() {
        int res = getLogoRes();
        // Returns null when no logo id was found.
        return res > 0 ? ContextCompat.getDrawable(SportsApp.get(), res) : null;
    }

    @Override
    public String toString() {
        return "Team{" +
                "id=" + id +
                ", league_id=" + league_id +
                ", conference_id=" + conference_id +
                ", division_id=" + division_id +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", location='" + location + '\'' +
                ", color='" + color + '\'' +
                ", rank=" + rank +
                ", feeds='" + feeds + '\'' +
                ", record='" + record + '\'' +
                ", record_data=" + record_data +
                ", temporary=" + temporary +
                ", favorite=" + favorite +
                ", colorRes=" + colorRes +
                ", logoRes=" + logoRes +
                '}';
    }
}
