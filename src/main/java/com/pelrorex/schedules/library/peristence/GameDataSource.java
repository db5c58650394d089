/*
 * Stores sports games in one SQLite table and rebuilds Game objects from it for the app's schedule
 * queries. Writes go through updateGames, which upserts a batch inside one transaction and turns
 * live status and per-sport detail objects into JSON text with the inherited gson. Reads build a
 * SQL query and hand the cursor to getGames, which maps each row back to a Game and closes the
 * cursor. Start times are kept twice: as epoch milliseconds, used for range filters and ordering,
 * and as UTC text, which reads parse and the alarm queries compare as strings. The static
 * updateToV steps add columns missing from older tables, and CREATE_TABLE already declares all of
 * them, so on a fresh table their checks find the columns and do nothing.
 */
package com.pelrorex.schedules.library.peristence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameDetail;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.HockeyGameDetail;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Uses the inherited dbHelper for database handles and gson for JSON. Each method asks for its own
 * readable or writable handle per call instead of keeping one.
 */
public class GameDataSource extends BaseDataSource {

    private static final String TAG = "GameDataSource";
    private static GameDataSource instance;

    /**
     * Creates the shared instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static GameDataSource get() {
        if(instance == null)
            instance = new GameDataSource();
        return instance;
    }

    /**
     * The existence check lets this step run again, or run against a table built from
     * CREATE_TABLE, without an ALTER error for a duplicate column.
     */
    public static void updateToV3(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, IN_PROGRESS_STATUS, TABLE_NAME))
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IN_PROGRESS_STATUS + " TEXT NULL");
    }

    public static void updateToV6(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, STATUS_KEY, TABLE_NAME))
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + STATUS_KEY + " TEXT NULL");
    }

    public static void updateToV9(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, RADIO, TABLE_NAME))
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + RADIO + " TEXT NULL");
    }

    /**
     * Only spread is checked. If spread exists, total and stadium are not attempted, so all three
     * must have been added together.
     */
    public static void updateToV13(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, SPREAD, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SPREAD + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + TOTAL + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + STADIUM + " TEXT NULL");
        }
    }

    /**
     * Gated on details alone, although alarm is added first in the same step. Alarm defaults to
     * -1, which the alarm queries treat as no alarm.
     */
    public static void updateToV14(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, DETAILS, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ALARM + " INTEGER default -1");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + DETAILS + " TEXT NULL");
        }
    }

    /**
     * Unlike the other steps, a failing ALTER here is logged and swallowed so the upgrade goes on.
     * If the first ALTER throws, the series column is not attempted.
     */
    public static void updateToV16(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, GAME_TYPE, TABLE_NAME)) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + GAME_TYPE + " TEXT NULL");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + GAME_SERIES + " TEXT NULL");
            } catch(Exception ex) {
                Log.e(TAG, "updateToV16", ex);
            }
        }
    }

    /**
     * The three notification flags default to -1, while current_period has no default, so rows
     * that already exist hold NULL there.
     */
    public static void updateToV17(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, PUSH_SCORES, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + PUSH_SCORES + " INTEGER default -1");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + PUSH_END + " INTEGER default -1");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + PUSH_PERIOD + " INTEGER default -1");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + CURRENT_PERIOD + " INTEGER");
        }
    }

    /**
     * The join queries below also refer to the team and league tables by literal names.
     */
    protected static final String TABLE_NAME = "game";

    /**
     * These constants serve as column names in CREATE_TABLE, in every query and as ContentValues
     * keys. Renaming one changes the schema only for new databases; existing tables keep their old
     * column names.
     */
    protected static final String ID = "id";
    protected static final String LEAGUE_ID = "league_id";
    protected static final String HOME_ID = "home_id";
    protected static final String AWAY_ID = "away_id";
    protected static final String START_TIME_TS = "start_time_ts";
    protected static final String START_TIME_STR = "start_time_str";
    protected static final String CHANNEL = "channel";
    protected static final String RADIO = "radio";
    protected static final String WEEK = "week";
    protected static final String SPREAD = "spread";
    protected static final String TOTAL = "total";
    protected static final String STADIUM = "stadium";
    protected static final String STATUS = "status";
    protected static final String HOME_SCORE = "home_score";
    protected static final String AWAY_SCORE = "away_score";
    /**
     * Holds GameStatus serialized as JSON, which getGames rebuilds with GameStatus.fromString.
     */
    protected static final String IN_PROGRESS_STATUS = "ips";
    protected static final String STATUS_KEY = "status_key";
    /**
     * An integer where -1, the column default, means no alarm. The queries treat any value above
     * -1 as set.
     */
    protected static final String ALARM = "alarm";
    /**
     * JSON of the sport-specific GameDetail. getGames picks the class to parse it into from the
     * game's league.
     */
    protected static final String DETAILS = "details";
    protected static final String GAME_TYPE = "game_type";
    protected static final String GAME_SERIES = "game_series";
    /**
     * Notification flags. getGamesAnyAlarms counts a game only when one of them equals 1, so both
     * -1 and 0 read as off.
     */
    protected static final String PUSH_SCORES = "push_scores";
    protected static final String PUSH_END = "push_end";
    protected static final String PUSH_PERIOD = "push_period";
    protected static final String CURRENT_PERIOD = "current_period";

    /**
     * Schema for a new database. ALARM and the three push columns default to -1.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ( " +
            ID + " integer not null primary key," +
            LEAGUE_ID + " integer," +
            HOME_ID + " integer," +
            AWAY_ID + " integer," +
            START_TIME_TS + " integer," +
            START_TIME_STR + " text," +
            CHANNEL + " text," +
            RADIO + " text," +
            WEEK + " text," +
            SPREAD + " text," +
            TOTAL + " text," +
            STADIUM + " text," +
            STATUS + " text," +
            HOME_SCORE + " integer," +
            AWAY_SCORE + " integer," +
            IN_PROGRESS_STATUS + " text," +
            STATUS_KEY + " text," +
            GAME_SERIES + " text," +
            GAME_TYPE + " text," +
            PUSH_SCORES + " integer default -1," +
            PUSH_END + " integer default -1," +
            PUSH_PERIOD + " integer default -1," +
            ALARM + " integer default -1," +
            CURRENT_PERIOD + " integer," +
            DETAILS + " text );";

    public void updateGame(Game game) {
        updateGames(Collections.singletonList(game));
    }

    /**
     * Defaults to a full write that includes live status and details.
     */
    public void updateGames(List<Game> games) { updateGames(games, false); }

    public void updateGameAndAlarm(Game game) {
        updateGamesAndAlarms(Collections.singletonList(game));
    }

    public void updateGamesAndAlarms(List<Game> games) {updateGamesAndAlarms(games, false);}

    /**
     * Sports gets the games before anything is stored. The write comes after that call returns, so
     * it stores the games in whatever state that call leaves them.
     */
    public void updateGamesAndAlarms(List<Game> games, boolean initialLoad) {
        Sports.get().updateGameAlarms(games);
        updateGames(games, initialLoad);
    }

    /**
     * Upserts every game in one transaction. If any row throws, the whole batch rolls back, and
     * the error is only logged, never rethrown. With initialLoad true, live status and details are
     * not written: new rows get NULL in those columns and existing rows keep their stored values.
     */
    public void updateGames(List<Game> games, boolean initialLoad) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {

            for (Game game : games) {
                ContentValues cv = new ContentValues();
                cv.put(ID, game.getId());
                cv.put(LEAGUE_ID, game.getLeagueId());
                cv.put(HOME_ID, game.getHomeId());
                cv.put(AWAY_ID, game.getAwayId());
                // A game with no start is stored with timestamp 0 and an empty string. getGames
                // turns the empty string back into no start, and range queries by timestamp match
                // such a game only if their range includes 0.
                cv.put(START_TIME_TS, game.getStart() == null ? 0 : game.getStart().getMillis());
                // Always written in UTC with a literal trailing Z, giving the shape
                // yyyy-MM-ddTHH:mm:ssZ. The alarm queries compare its leading date part as text.
                cv.put(START_TIME_STR, game.getStart() == null ? "" : game.getStart().withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z"));
                cv.put(CHANNEL, game.getChannel());
                cv.put(RADIO, game.getRadio());
                cv.put(WEEK, game.getWeek());
                cv.put(SPREAD, game.getSpread());
                cv.put(TOTAL, game.getTotal());
                cv.put(STADIUM, game.getStadium());
                cv.put(STATUS, game.getStatus());
                cv.put(HOME_SCORE, game.getHomeScore());
                cv.put(AWAY_SCORE, game.getAwayScore());
                cv.put(STATUS_KEY, game.getStatusKey());
                cv.put(ALARM, game.getAlarm());
                cv.put(GAME_SERIES, game.getGameSeries());
                cv.put(GAME_TYPE, game.getGameType());
                cv.put(CURRENT_PERIOD, game.getCurrentPeriod());
                cv.put(PUSH_SCORES, game.getNotifyScores());
                cv.put(PUSH_END, game.getNotifyEnd());
                cv.put(PUSH_PERIOD, game.getNotifyPeriods());
                // Skipped on initial load, so a bulk schedule load does not overwrite live status
                // or details already stored under the same ids.
                if(!initialLoad) {
                    // A null status is written as NULL and clears any stored status. Details below
                    // are different: a null detail is left out, so an update keeps the old JSON.
                    cv.put(IN_PROGRESS_STATUS, game.getGamestatus() == null ? null : gson.toJson(game.getGamestatus()));

                    GameDetail detail = game.getDetails();
                    if(detail != null)
                        cv.put(DETAILS, gson.toJson(detail));
                }

                // Insert new rows; rows whose id already exists are updated instead
                if (db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_IGNORE) == -1)
                    db.update(TABLE_NAME, cv, ID + "=?", new String[]{game.getId() + ""});
            }
            // Reached only after every row has succeeded. Without this call, endTransaction rolls
            // back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Any failure, including one from a single row, ends up here. Callers get no signal
            // that nothing was stored.
            Log.e(TAG, "updateGames", ex);
        } finally {
            db.endTransaction();
        }
        // Logs the list size even when the transaction was rolled back.
        Log.i(TAG, "updateGames done " + games.size());

    }

    /**
     * Counts the league's rows with a single-value statement and closes it. Any count above zero
     * means games for that league are present.
     */
    public boolean areGamesLoaded(long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteStatement s = db.compileStatement("SELECT count(" + ID + ") FROM " + TABLE_NAME + " WHERE " + LEAGUE_ID + "='" + leagueId + "'");
        long count = s.simpleQueryForLong();
        s.close();
        return count > 0;
    }

    /**
     * Runs from midnight of the date to midnight of the next day, both ends inclusive. A game
     * starting exactly at the next midnight therefore also appears in the next day's list.
     */
    public List<Game> getGamesForDate(LocalDate date, Long leagueId) {
        return getGamesForDateRange(date, date.plusDays(1), leagueId);
    }

    /**
     * Maps every remaining row of the cursor to a Game and closes the cursor, so callers must pass
     * a fresh cursor and not reuse it. Columns are looked up by name, which lets it serve both the
     * SELECT * queries and the joined game.* queries.
     */
    private List<Game> getGames(Cursor cursor) {
        List<Game> l = new ArrayList<Game>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(ID));
            long leagueId = cursor.getLong(cursor.getColumnIndex(LEAGUE_ID));
            Game game = new Game();
            game.setId(id);
            game.setLeagueId(leagueId);
            game.setHomeId(cursor.getInt(cursor.getColumnIndex(HOME_ID)));
            game.setAwayId(cursor.getInt(cursor.getColumnIndex(AWAY_ID)));
            game.setChannel(cursor.getString(cursor.getColumnIndex(CHANNEL)));
            game.setRadio(cursor.getString(cursor.getColumnIndex(RADIO)));
            game.setWeek(cursor.getString(cursor.getColumnIndex(WEEK)));
            game.setSpread(cursor.getString(cursor.getColumnIndex(SPREAD)));
            game.setTotal(cursor.getString(cursor.getColumnIndex(TOTAL)));
            game.setStadium(cursor.getString(cursor.getColumnIndex(STADIUM)));
            game.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
            game.setStatusKey(cursor.getString(cursor.getColumnIndex(STATUS_KEY)));
            game.setHomeScore(cursor.getInt(cursor.getColumnIndex(HOME_SCORE)));
            game.setAwayScore(cursor.getInt(cursor.getColumnIndex(AWAY_SCORE)));
            game.setAlarm(cursor.getInt(cursor.getColumnIndex(ALARM)));
            game.setGameType(cursor.getString(cursor.getColumnIndex(GAME_TYPE)));
            game.setGameSeries(cursor.getString(cursor.getColumnIndex(GAME_SERIES)));
            game.setCurrentPeriod(cursor.getInt(cursor.getColumnIndex(CURRENT_PERIOD)));
            game.setNotifyScores(cursor.getInt(cursor.getColumnIndex(PUSH_SCORES)));
            game.setNotifyEnd(cursor.getInt(cursor.getColumnIndex(PUSH_END)));
            game.setNotifyPeriods(cursor.getInt(cursor.getColumnIndex(PUSH_PERIOD)));

            // The start comes from the stored UTC text, not from the timestamp column, and is
            // placed in the zone given by Utils.getTimeZone. An empty string leaves the start
            // unset.
            String startTimeStr = cursor.getString(cursor.getColumnIndex(START_TIME_STR));
            if(!TextUtils.isEmpty(startTimeStr))
                game.setStart(new DateTime(startTimeStr, Utils.getTimeZone()));

            String inProgressStatusStr = cursor.getString(cursor.getColumnIndex(IN_PROGRESS_STATUS));
            // NULL or empty, as written on an initial load, leaves the live status unset.
            if(!TextUtils.isEmpty(inProgressStatusStr))
                game.setGameStatus(GameStatus.fromString(inProgressStatusStr));

            String details = cursor.getString(cursor.getColumnIndex(DETAILS));
            // The JSON is parsed into the detail class matching the game's league. A game of any
            // other league gets no details even if the column holds JSON. Pro and college leagues
            // share the football and basketball classes.
            if(!TextUtils.isEmpty(details)) {
                if(game.isMLB())
                    game.setDetailsMLB(gson.fromJson(details, BaseballGameDetail.class));
                else if(game.isNFL())
                    game.setDetailsNFL(gson.fromJson(details, FootballGameDetail.class));
                else if(game.isNBA())
                    game.setDetailsNBA(gson.fromJson(details, BasketballGameDetail.class));
                else if(game.isNHL())
                    game.setDetailsNHL(gson.fromJson(details, HockeyGameDetail.class));
                else if(game.isCFB())
                    game.setDetailsCFB(gson.fromJson(details, FootballGameDetail.class));
                else if(game.isCBB())
                    game.setDetailsCBB(gson.fromJson(details, BasketballGameDetail.class));
            }

            l.add(game);
        }
        // Closed after the loop, so callers never close the cursor themselves.
        cursor.close();

        return l;
    }

    public Game getGame(long gameId) {
        return getGame(gameId + "");
    }

    /**
     * Binds the id as a parameter and returns the first match or null. Since id is the primary
     * key, there is at most one row.
     */
    public Game getGame(String gameId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " = ?", new String[]{gameId});
        List<Game> l = getGames(cursor);
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * Both bounds are local midnights in the default zone, and both are inclusive. With leagueId
     * null the league filter is dropped, and all leagues are returned ordered by start.
     */
    public List<Game> getGamesForDateRange(LocalDate begin, LocalDate end, Long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + START_TIME_TS + " >= ? AND " + START_TIME_TS + " <= ?";
        if(leagueId != null)
            q += " AND " + LEAGUE_ID + " = '" + leagueId + "'";
        q += " ORDER BY " + START_TIME_TS + " asc";

        Cursor cursor = db.rawQuery(q,
                new String[]{ begin.toDateTimeAtStartOfDay().getMillis() + "", end.toDateTimeAtStartOfDay().getMillis() + "" });
        return getGames(cursor);
    }

    /**
     * True when any game that started before today's local midnight still has status 'scheduled',
     * meaning a past game's stored status was never moved off that value.
     */
    public boolean areGamesForPreviousDaysStillScheduled() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        LocalDate today = new LocalDate();
        SQLiteStatement s = db.compileStatement("SELECT count(" + ID + ") FROM " + TABLE_NAME + " WHERE " + START_TIME_TS + " < '" + today.toDateTimeAtStartOfDay().getMillis() + "' AND " + STATUS + " = 'scheduled'");
        long count = s.simpleQueryForLong();
        s.close();

        Log.i(TAG, "areGamesForPreviousDaysStillScheduled? " + (count > 0));
        return count > 0;
    }

    /**
     * The highest timestamp wins. With a null league this is the latest game across all leagues,
     * and null comes back when no row matches.
     */
    public Game getLastGameOfSeason(Long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME;
        if(leagueId != null)
            q += " WHERE " + LEAGUE_ID + "='" + leagueId + "'";
        q += " ORDER BY " + START_TIME_TS + " desc LIMIT 1";

        Cursor cursor = db.rawQuery(q, new String[]{});
        List<Game> l = getGames(cursor);
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * Ascending version of getLastGameOfSeason. A game stored without a start has timestamp 0 and
     * so comes back first.
     */
    public Game getFirstGameOfSeason(Long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME;
        if(leagueId != null)
            q += " WHERE " + LEAGUE_ID + "='" + leagueId + "'";
        q += " ORDER BY " + START_TIME_TS + " asc LIMIT 1";

        Cursor cursor = db.rawQuery(q, new String[]{});
        List<Game> l = getGames(cursor);
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * The window runs from the date's local midnight to the same instant seven days later, both
     * ends inclusive. The team id is bound twice so the team matches as either home or away.
     */
    public List<Game> getGamesForTeamAndWeek(Team team, LocalDate option) {
        DateTime start = option.toDateTimeAtStartOfDay();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                + START_TIME_TS + " >= ? AND " + START_TIME_TS + " <= ? AND ("
                + HOME_ID + "=? OR " + AWAY_ID + "=?) ORDER BY " + START_TIME_TS + " asc",
                new String[]{ start.getMillis() + "", start.plusWeeks(1).getMillis() + "", team.getId() + "", team.getId() + ""});
        return getGames(cursor);
    }

    /**
     * Returns every stored game in which the team plays either side, across all leagues and dates,
     * oldest first.
     */
    public List<Game> getAllGamesForTeam(Team team) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                + HOME_ID + "=? OR " + AWAY_ID + "=? ORDER BY " + START_TIME_TS + " asc",
                new String[]{ team.getId() + "", team.getId() + "" });
        return getGames(cursor);
    }

    /**
     * Joining on home or away yields one row per matching team, so without DISTINCT a game between
     * two teams of the same conference would appear twice. With week true the window is seven days
     * from the date's midnight, otherwise one day, and both ends are inclusive.
     */
    public List<Game> getGamesForConference(Conference conference, LocalDate option, boolean week) {
        DateTime start = option.toDateTimeAtStartOfDay();
        String startStr = start.getMillis() + "";
        String end = "";
        if(week)
            end = start.plusWeeks(1).getMillis() + "";
        else
            end = start.plusDays(1).getMillis() + "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT DISTINCT " + GameDataSource.TABLE_NAME + ".* FROM " + GameDataSource.TABLE_NAME + " JOIN team"
                + " ON " + GameDataSource.TABLE_NAME + "." + GameDataSource.HOME_ID + "=team.id OR "
                + GameDataSource.TABLE_NAME + "." + GameDataSource.AWAY_ID + "=team.id WHERE "
                + GameDataSource.START_TIME_TS + " >= ? AND " + GameDataSource.START_TIME_TS + " <= ? AND "
                + "team.conference_id = ? ORDER BY " + GameDataSource.START_TIME_TS + " asc";
        Cursor cursor = db.rawQuery(query,
                new String[]{ startStr, end,
                        "" + conference.getId()});
        return getGames(cursor);
    }

    /**
     * Same window and join as getGamesForConference. It keeps games where at least one side has a
     * rank above zero.
     */
    public List<Game> getGamesForRankedTeams(LocalDate option, boolean week) {
        DateTime start = option.toDateTimeAtStartOfDay();
        String startStr = start.getMillis() + "";
        String end = "";
        if(week)
            end = start.plusWeeks(1).getMillis() + "";
        else
            end = start.plusDays(1).getMillis() + "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT DISTINCT " + GameDataSource.TABLE_NAME + ".* FROM " + GameDataSource.TABLE_NAME + " JOIN team"
                + " ON " + GameDataSource.TABLE_NAME + "." + GameDataSource.HOME_ID + "=team.id OR "
                + GameDataSource.TABLE_NAME + "." + GameDataSource.AWAY_ID + "=team.id WHERE "
                + GameDataSource.START_TIME_TS + " >= ? AND " + GameDataSource.START_TIME_TS + " <= ? AND "
                + "team.rank > 0 "
                + "ORDER BY " + GameDataSource.START_TIME_TS + " asc";
        Cursor cursor = db.rawQuery(query,
                new String[]{ startStr, end });
        return getGames(cursor);
    }

    /**
     * Division version of getGamesForConference, with the same week-or-day window rule.
     */
    public List<Game> getGamesForDivision(Division division, LocalDate option, boolean week) {
        DateTime start = option.toDateTimeAtStartOfDay();
        String startStr = start.getMillis() + "";
        String end = "";
        if(week)
            end = start.plusWeeks(1).getMillis() + "";
        else
            end = start.plusDays(1).getMillis() + "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT DISTINCT " + GameDataSource.TABLE_NAME + ".* FROM " + GameDataSource.TABLE_NAME + " JOIN team"
                + " ON " + GameDataSource.TABLE_NAME + "." + GameDataSource.HOME_ID + "=team.id OR "
                + GameDataSource.TABLE_NAME + "." + GameDataSource.AWAY_ID + "=team.id WHERE "
                + GameDataSource.START_TIME_TS + " >= ? AND " + GameDataSource.START_TIME_TS + " <= ? AND "
                + "team.division_id = ? ORDER BY " + GameDataSource.START_TIME_TS + " asc";
        Cursor cursor = db.rawQuery(query,
                new String[]{ startStr, end,
                        "" + division.getId()});
            return getGames(cursor);
    }

    /**
     * Always uses a seven-day window from the date's midnight, with no one-day option. It keeps
     * games where either side is marked favorite.
     */
    public List<Game> getGamesForFavoriteTeams(LocalDate option) {
        DateTime start = option.toDateTimeAtStartOfDay();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT DISTINCT " + GameDataSource.TABLE_NAME + ".* FROM " + GameDataSource.TABLE_NAME + " JOIN team"
                + " ON " + GameDataSource.TABLE_NAME + "." + GameDataSource.HOME_ID + "=team.id OR "
                + GameDataSource.TABLE_NAME + "." + GameDataSource.AWAY_ID + "=team.id WHERE "
                + GameDataSource.START_TIME_TS + " >= ? AND " + GameDataSource.START_TIME_TS + " <= ? AND "
                + "team.favorite=1 ORDER BY " + GameDataSource.START_TIME_TS + " asc";
        Cursor cursor = db.rawQuery(query,
                new String[]{ start.getMillis() + "", start.plusWeeks(1).getMillis() + ""});
        return getGames(cursor);
    }

    /**
     * Returns games with an alarm whose stored UTC start text sorts after the local date two days
     * ago. The comparison is on text: a stored value beginning with that same yyyy-MM-dd is longer
     * than the bound and therefore greater, so games on that date are included. Games with no
     * start hold an empty string and never match.
     */
    public List<Game> getGamesWithLocalAlarms() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String twoDaysAgo = new LocalDate().minusDays(2).toString("yyyy-MM-dd");
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                        + ALARM + " > -1 AND "
                        + START_TIME_STR + " > ?",
                new String[]{
                        twoDaysAgo
                });
        return getGames(cursor);
    }

    /**
     * Like getGamesWithLocalAlarms, but it also includes games with any push flag equal to 1.
     * Results are keyed by id, so the map keeps no start order.
     */
    public Map<Long, Game> getGamesAnyAlarms() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String twoDaysAgo = new LocalDate().minusDays(2).toString("yyyy-MM-dd");
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                        + "(" + PUSH_PERIOD + "=1 OR " + PUSH_SCORES + "=1 OR " + PUSH_END + "=1 OR " + ALARM + ">-1) AND "
                        + START_TIME_STR + " > ?",
                new String[]{
                        twoDaysAgo
                });
        Map<Long, Game> map = new HashMap<>();
        for(Game game : getGames(cursor))
            map.put(game.getId(), game);
        return map;
    }

    /**
     * One-day window from the date's midnight, both ends inclusive, limited to leagues marked
     * favorite and joined on league id.
     */
    public List<Game> getGamesForFavoriteLeagues(LocalDate option) {
        DateTime start = option.toDateTimeAtStartOfDay();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT DISTINCT " + GameDataSource.TABLE_NAME + ".* FROM " + GameDataSource.TABLE_NAME + " JOIN league"
                + " ON " + GameDataSource.TABLE_NAME + "." + GameDataSource.LEAGUE_ID + "=league.id WHERE "
                + GameDataSource.START_TIME_TS + " >= ? AND " + GameDataSource.START_TIME_TS + " <= ? AND "
                + "league.favorite=1 ORDER BY " + GameDataSource.START_TIME_TS + " asc";
        Cursor cursor = db.rawQuery(query,
                new String[]{
                        start.getMillis() + "",
                        start.plusDays(1).getMillis() + "" });
        return getGames(cursor);
    }

    /**
     * Collects each distinct date that has a game, in ascending start order, reading only the text
     * column. A null league means all leagues. Dates are taken in the Utils.getTimeZone zone, so a
     * game late in the UTC day can land on a different date than its UTC text shows. Duplicates
     * are removed with List.contains, a linear scan for each row.
     */
    public List<LocalDate> getGameDates(League league) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT " + START_TIME_STR + " FROM " + TABLE_NAME;
        if(league != null)
            query += " WHERE " + LEAGUE_ID + "='" + league.getId() + "'";
        query += " ORDER BY " + START_TIME_TS + " asc";
        Cursor cursor = db.rawQuery(query,
                new String[]{ });

        List<LocalDate> l = new ArrayList<>();
        while(cursor.moveToNext()) {
            String startTimeStr = cursor.getString(cursor.getColumnIndex(START_TIME_STR));
            if(!TextUtils.isEmpty(startTimeStr)) {
                DateTime start = new DateTime(startTimeStr, Utils.getTimeZone());
                LocalDate date = new LocalDate(start);
                if(!l.contains(date))
                    l.add(date);
            }
        }
        cursor.close();
        return l;
    }

    /**
     * Maps each week's start date to the stored week label. The start date comes from
     * Utils.getWeekStartDateForDate, using one game of the week and the league's day the week
     * starts. The league must not be null. If the chosen games of two labels fall in the same
     * calendar week, they collapse into one entry and the later row wins. The HashMap drops the
     * SQL order.
     */
    public Map<LocalDate, String> getGameWeeks(League league) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // GROUP BY week returns one row per week. SQLite takes the bare start_time_str from one
        // row of that group, so any game of the week with a start may supply the date. Games
        // stored without a start (an empty string) are left out, and a week of only such games
        // gets no entry.
        Cursor cursor = db.rawQuery("SELECT " + WEEK + "," + START_TIME_STR + " FROM " + TABLE_NAME
                        + " WHERE " + LEAGUE_ID + "=? AND " + START_TIME_STR + "!=''"
                        + " GROUP BY " + WEEK
                        + " ORDER BY " + START_TIME_TS + " asc",
                new String[]{
                        league.getId() + ""
                });

        Map<LocalDate, String> weeks = new HashMap<>();
        while(cursor.moveToNext()) {
            String week = cursor.getString(cursor.getColumnIndex(WEEK));
            DateTime start = new DateTime(cursor.getString(cursor.getColumnIndex(START_TIME_STR)), Utils.getTimeZone());
            LocalDate date = Utils.getWeekStartDateForDate(new LocalDate(start), league.getDayWeekStarts());

            weeks.put(date, week);
        }
        cursor.close();
        return weeks;
    }

    /**
     * Removes every game outside the given league. Rows whose league_id is NULL are kept, because
     * a != comparison against NULL is never true in SQL.
     */
    public void deleteNonLeagueGames(long leagueId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, LEAGUE_ID + "!=?", new String[]{ leagueId + "" });
    }

    /**
     * Removes only the given league's games.
     */
    public void deleteAll(long leagueId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, LEAGUE_ID + "=?", new String[]{ leagueId + "" });
    }

    /**
     * Removes the row with this primary key, if there is one.
     */
    public void delete(long gameId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, ID + "=?", new String[]{ gameId + "" });
    }

    /**
     * Removes every row but leaves the table and its columns in place.
     */
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }
}
