/*
 * Models one scheduled game as a mutable bean holding ids, start time, broadcast info, status
 * strings, scores, betting lines, alarm flags and the sport-specific detail objects. Most getters
 * return raw fields, but several build display values when read. Season phase comes from game_type
 * first, then the week label, then the start date compared with the League season boundaries.
 * Teams and the League are looked up by id through Sports and League rather than stored, and the
 * League is cached after the first lookup. Equality and hashing use only id, so two instances with
 * the same id are equal whatever their scores or status.
 */
package com.pelrorex.schedules.library.model;

import android.text.TextUtils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class Game {
    public static final String TYPE_POSTSEASON = "pst";
    public static final String TYPE_REGULAR = "reg";
    public static final String TYPE_PRESEASON = "pre";

    private long id;
    private long home_id;
    private long away_id;
    private DateTime start;
    private String channel, radio;
    private String status, status_key, game_type, game_series, week;
    private Integer home_score, away_score;
    private String spread, total;
    private String stadium;
    private long league_id;

    /**
     * -1 means no alarm is set; hasAlarm treats any value of 0 or more as set, and clearAlarm
     * restores -1.
     */
    private int alarm = -1;
    /**
     * The three notify flags start at -1, and only the value 1 turns a notification on, so 0 and
     * -1 both read as off in the isNotify methods.
     */
    private int notifyEnd = -1;
    private int notifyPeriods = -1;
    private int notifyScores = -1;

    private int current_period;

    /**
     * Filled lazily by getLeague from league_id; setLeagueId does not clear it, so once resolved
     * it keeps the League found by the earlier lookup.
     */
    private League league;
    /**
     * Live in-progress snapshot; when it is non-null, hasLiveUpdates reports true without looking
     * at the detail objects.
     */
    private GameStatus in_progress_status;

    // Only the detail field matching the game's league is expected to be set
    private BaseballGameDetail detailsMLB;
    private BasketballGameDetail detailsNBA, detailsCBB;
    private FootballGameDetail detailsNFL, detailsCFB;
    private HockeyGameDetail detailsNHL;

    public long getId() {
        return id;
    }

    public long getLeagueId() {
        return league_id;
    }

    public long getHomeId() {
        return home_id;
    }

    public long getAwayId() {
        return away_id;
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    /**
     * Requires start to be non-null, and the date-based fallbacks of the season checks depend on
     * this.
     */
    public LocalDate getStartDay() {
        return start.toLocalDate();
    }

    public Team getHomeTeam() {
        // Looks the team up on each call in the shared team map, keyed by id.
        return Sports.get().getTeamMap().get(home_id);
    }

    public Team getAwayTeam() {
        return Sports.get().getTeamMap().get(away_id);
    }

    public String getChannel() {
        // Adds a space after each comma only when no comma is spaced yet, so "A,B" becomes "A, B"
        // but a value already containing ", " is left as is; the result is stored back in the
        // field, so later calls skip the replace.
        if (channel != null && channel.contains(",") && !channel.contains(", ")) {
            channel = channel.replaceAll(",", ", ");
        }
        return channel;
    }

    public String getRadio() {
        // Same comma spacing as getChannel, written back into radio.
        if (radio != null && radio.contains(",") && !radio.contains(", ")) {
            radio = radio.replaceAll(",", ", ");
        }
        return radio;
    }

    public League getLeague() {
        if (league == null) {
            league = League.getForId(league_id);
        }

        return league;
    }

    public boolean hasChannels() {
        // Reads the raw field, so the result does not depend on getChannel having reformatted it.
        return !TextUtils.isEmpty(channel);
    }

    public boolean hasRadio() {
        return !TextUtils.isEmpty(radio);
    }

    public boolean isScheduled() {
        // A null or empty status counts as scheduled, so isCompleteOrDelayed reports false for a
        // game that has no status yet.
        return TextUtils.isEmpty(status) || "scheduled".equals(status);
    }

    public GameDetail getDetails() {
        // Returns the detail field for the league in league_id; a league id outside the six listed
        // gives null even when a detail field is set.
        return league_id == League.MLB ? detailsMLB : league_id == League.CBB ? detailsCBB : league_id == League.CFB ? detailsCFB : league_id == League.NBA ? detailsNBA : league_id == League.NFL ? detailsNFL : league_id == League.NHL ? detailsNHL : null;
    }

    public boolean isComplete() {
        return "completed".equals(status);
    }

    public boolean isCompleteOrDelayed() {
        // Any status other than "scheduled", null or empty counts here, including postponed and
        // cancelled.
        return !isScheduled();
    }

    public boolean isPostponed() {
        return "postponed".equals(status);
    }

    public boolean isDelayed() {
        return "suspended".equals(status) || "delayed".equals(status);
    }

    public boolean isCancelled() {
        return "cancelled".equals(status);
    }

    public boolean hasGameStatus() {
        return in_progress_status != null;
    }

    public boolean hasLiveUpdates() {
        boolean hasUpdates = false;

        // Completed and cancelled games always report false.
        if (!isComplete() && !isCancelled()) {

            // A live status is enough on its own; otherwise the first non-null detail field in the
            // order MLB, NBA, CBB, NFL, CFB, NHL decides, with football checking drives and the
            // other sports checking plays, and a null or empty list giving false.
            if (in_progress_status != null) {
                hasUpdates = true;
            } else {
                if (detailsMLB != null) {
                    hasUpdates = detailsMLB.getPlays() != null && !detailsMLB.getPlays().isEmpty();

                } else if (detailsNBA != null) {
                    hasUpdates = detailsNBA.getPlays() != null && !detailsNBA.getPlays().isEmpty();

                } else if (detailsCBB != null) {
                    hasUpdates = detailsCBB.getPlays() != null && !detailsCBB.getPlays().isEmpty();

                } else if (detailsNFL != null) {
                    hasUpdates = detailsNFL.getDrives() != null && !detailsNFL.getDrives().isEmpty();

                } else if (detailsCFB != null) {
                    hasUpdates = detailsCFB.getDrives() != null && !detailsCFB.getDrives().isEmpty();

                } else if (detailsNHL != null) {
                    hasUpdates = detailsNHL.getPlays() != null && !detailsNHL.getPlays().isEmpty();
                }
            }
        }

        return hasUpdates;
    }

    public String getStatus() {
        return status;
    }

    public Integer getHomeScore() {
        return home_score;
    }

    public Integer getAwayScore() {
        return away_score;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setLeagueId(long league_id) {
        this.league_id = league_id;
    }

    public void setHomeId(long home_id) {
        this.home_id = home_id;
    }

    public void setAwayId(long away_id) {
        this.away_id = away_id;
    }

    public boolean hasStarted() {
        // Compares with the device clock; a start equal to now counts as started, and a null start
        // never does.
        return start != null && !start.isAfter(new DateTime());
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHomeScore(Integer home_score) {
        this.home_score = home_score;
    }

    public void setAwayScore(Integer away_score) {
        this.away_score = away_score;
    }

    public boolean hasScore() {
        // Both scores must be present, so a game with only one score set reports false.
        return home_score != null && away_score != null;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public String getTotal() {
        return total;
    }

    public String getSpread() {
        // Null and empty values are returned unchanged.
        if (TextUtils.isEmpty(spread)) {
            return spread;
        } else {
            // Adds a plus to an unsigned value, e.g. "3.5" becomes "+3.5", while "-3", "+7" and
            // any value starting with "P" pass through unchanged.
            return !spread.startsWith("-") && !spread.startsWith("+") && !spread.startsWith("P") ? "+" + spread : spread;
        }
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStadium() {
        // Replaces a few known stadium names with their display names
        String displayStadium = stadium;
        // Matching is by substring, and only the first matching rule applies; the stored stadium
        // field itself is never changed.
        if (!TextUtils.isEmpty(displayStadium)) {
            if (displayStadium.contains("Mile High")) {
                displayStadium = "Mile High Stadium";

            } else if (displayStadium.contains("Hall of Fame")) {
                displayStadium = "Tom Benson HoF Stadium";

            } else if (displayStadium.contains("Los Angeles Memorial")) {
                displayStadium = "Los Angeles Coliseum";
            }
        }

        return displayStadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public GameStatus getGamestatus() {
        return in_progress_status;
    }

    public void setGameStatus(GameStatus gamestatus) {
        in_progress_status = gamestatus;
    }


    public boolean isPreSeason() {
        boolean isPreSeason;

        // game_type overrides any other logic
        if (game_type != null) {
            isPreSeason = TYPE_PRESEASON.equals(game_type);

            // Without a game_type, fall back to the week
        } else if (week != null) {
            String weekLc = week.toLowerCase();
            // The label is lowercased first, so a week starting with "Pre" or "HALL" matches as
            // well.
            isPreSeason = weekLc.startsWith("hall") || weekLc.startsWith("pre");

        } else {
            // With neither game_type nor week, the check is strict, so a game on the
            // regular-season start date itself is not preseason.
            isPreSeason = getStartDay().isBefore(getLeague().getRegularSeasonStart());
        }

        return isPreSeason;
    }

    public boolean isPostSeason() {
        boolean isPostSeason;

        if (game_type != null) {
            isPostSeason = TYPE_POSTSEASON.equals(game_type);

        } else if (week != null) {
            // With a week label, any label that starts with none of "hall", "pre" or "week" counts
            // as postseason.
            isPostSeason = !isPreSeason() && !isRegularSeason();

        } else {
            // Strict isAfter, so a game on the postseason start date itself is not postseason
            // here, and isRegularSeason then classes it as regular season.
            isPostSeason = getStartDay().isAfter(getLeague().getPostSeasonStart());
        }

        return isPostSeason;
    }


    public boolean isRegularSeason() {
        boolean isRegularSeason;

        if (game_type != null) {
            isRegularSeason = TYPE_REGULAR.equals(game_type);

        } else if (week != null) {
            String weekLc = week.toLowerCase();
            // Only labels starting with "week", such as "Week 12", count as regular.
            isRegularSeason = weekLc.startsWith("week");

        } else {
            // Both other checks take their date branch here too, since game_type and week are
            // null, so neither call comes back into this method.
            isRegularSeason = !isPreSeason() && !isPostSeason();
        }

        return isRegularSeason;
    }


    public String getWeekDisplay() {
        // A null week yields an empty string rather than null.
        String display = "";

        if (week == null) {
            // nothing to display

        } else if (week.startsWith("Preseason")) {
            // Drops the first ten characters, the word "Preseason" and one separator, so
            // "Preseason Week 2" shows as "Week 2".
            display = week.substring(10);

        } else {
            display = week;
        }

        return display;
    }

    public Team getWinningTeam() {
        Team winner = null;

        // A tie or a missing score gives null.
        if (home_score != null && away_score != null && !home_score.equals(away_score)) {
            winner = home_score > away_score ? getHomeTeam() : getAwayTeam();
        }

        return winner;
    }

    public int getStatusStringResource() {
        int status = R.string.game_status_complete;

        // A recognised status_key wins and returns at once; an empty or unknown key falls through
        // to the status checks.
        if (!TextUtils.isEmpty(status_key)) {
            if ("final".equals(status_key)) {
                return R.string.game_status_complete;

            } else if ("final_ot".equals(status_key)) {
                return R.string.game_status_final_ot;

            } else if ("final_so".equals(status_key)) {
                return R.string.game_status_final_so;
            }
        }

        // Any status not matched below, including an in-progress one, maps to the scheduled
        // string.
        if (isComplete()) {
            status = R.string.game_status_complete;

        } else if (isPostponed()) {
            status = R.string.game_status_postponed;

        } else if (isDelayed()) {
            status = R.string.game_status_suspended;

        } else if (isCancelled()) {
            status = R.string.game_status_cancelled;

        } else {
            status = R.string.game_status_scheduled;
        }

        return status;
    }

    public String getGameSeries() {
        return game_series;
    }

    public void setGameSeries(String game_series) {
        this.game_series = game_series;
    }

    public String getGameType() {
        return game_type;
    }

    public void setGameType(String game_type) {
        this.game_type = game_type;
    }

    public void setStatusKey(String status) {
        status_key = status;
    }

    public String getStatusKey() {
        return status_key;
    }

    // A start time at second 22 marks a time that is not yet known
    public boolean timeIsTBD() {
        return start == null || start.getSecondOfMinute() == 22;
    }

    public boolean isMLB() {
        return league_id == League.MLB;
    }

    public boolean isNFL() {
        return league_id == League.NFL;
    }

    public boolean isNHL() {
        return league_id == League.NHL;
    }

    public boolean isNBA() {
        return league_id == League.NBA;
    }

    public boolean isCFB() {
        return league_id == League.CFB;
    }

    public boolean isCBB() {
        return league_id == League.CBB;
    }

    public BaseballGameDetail getBaseballDetails() {
        return detailsMLB;
    }

    public BasketballGameDetail getBasketballDetails() {
        // Any league other than the NBA gets the CBB field.
        return getLeagueId() == League.NBA ? detailsNBA : detailsCBB;
    }

    public FootballGameDetail getFootballDetail() {
        // Any league other than the NFL gets the CFB field.
        return getLeagueId() == League.NFL ? detailsNFL : detailsCFB;
    }

    public HockeyGameDetail getHockeyDetail() {
        return detailsNHL;
    }

    public void setDetailsMLB(BaseballGameDetail detailsMLB) {
        this.detailsMLB = detailsMLB;
    }

    public void setDetailsNBA(BasketballGameDetail detailsNBA) {
        this.detailsNBA = detailsNBA;
    }

    public void setDetailsCBB(BasketballGameDetail detailsCBB) {
        this.detailsCBB = detailsCBB;
    }

    public void setDetailsNFL(FootballGameDetail detailsNFL) {
        this.detailsNFL = detailsNFL;
    }

    public void setDetailsCFB(FootballGameDetail detailsCFB) {
        this.detailsCFB = detailsCFB;
    }

    public void setDetailsNHL(HockeyGameDetail detailsNHL) {
        this.detailsNHL = detailsNHL;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public boolean hasAlarm() {
        // 0 counts as an alarm; only negative values mean none.
        return alarm > -1;
    }

    public void clearAlarm() {
        alarm = -1;
    }
    
    public int getCurrentPeriod() {
        return current_period;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.current_period = currentPeriod;
    }

    public int getNotifyScores() {
        return notifyScores;
    }

    public void setNotifyScores(int status) {
        notifyScores = status;
    }

    public int getNotifyEnd() {
        return notifyEnd;
    }

    public void setNotifyEnd(int status) {
        notifyEnd = status;
    }

    public int getNotifyPeriods() {
        return notifyPeriods;
    }

    public void setNotifyPeriods(int status) {
        notifyPeriods = status;
    }

    public boolean isNotifyScores() {
        return notifyScores == 1;
    }

    public boolean isNotifyEnd() {
        return notifyEnd == 1;
    }

    public boolean isNotifyPeriods() {
        return notifyPeriods == 1;
    }

    public boolean hasAnyAlarm() {
        // True if the alarm or any one of the three notify flags is on.
        return hasAlarm() || isNotifyScores() || isNotifyEnd() || isNotifyPeriods();
    }

    @Override
    public String toString() {
        // Lists only the id, the scores and the detail objects.
        return "Game{" +
                "id=" + id +
                ", home_score=" + home_score +
                ", away_score=" + away_score +
                ", detailsMLB=" + detailsMLB +
                ", detailsNBA=" + detailsNBA +
                ", detailsCBB=" + detailsCBB +
                ", detailsNFL=" + detailsNFL +
                ", detailsCFB=" + detailsCFB +
                ", detailsNHL=" + detailsNHL +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, through Utils.equalsNullable, so a Game matches any other Game with
        // the same id whatever its other fields hold.
        return o instanceof Game && Utils.equalsNullable(((Game) o).id, id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its high half into its low half; e.g. id
        // 4294967301 (2^32 + 5) gives 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }
}
