/*
 * Stores League rows in a SQLite table and reads them back. A lazily created singleton from get()
 * uses the inherited dbHelper, and the schema constants feed both CREATE_TABLE and the version 8
 * migration that SQLDatabaseHelper runs. Writers replace rows by id inside one transaction and
 * write dates as text with Utils.sqlDate. Every reader that returns League objects passes its
 * cursor to fetchLeagues, which parses those strings back into LocalDate values and closes the
 * cursor.
 */
package com.pelrorex.schedules.library.peristence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class LeagueDataSource extends BaseDataSource {

    private static final String TAG = "LeagueDataSource";

    private static LeagueDataSource instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static LeagueDataSource get() {
        if (instance == null) {
            instance = new LeagueDataSource();
        }
        return instance;
    }

    protected static final String TABLE_NAME = "league";

    protected static final String ID = "id";
    protected static final String SPORT = "sport";
    protected static final String NAME = "name";
    protected static final String SHORT_NAME = "short_name";
    protected static final String SEASON = "season";
    protected static final String PRE_SEASON_START = "preseason_start";
    protected static final String REGULAR_SEASON_START = "regular_season_start";
    protected static final String POST_SEASON_START = "post_season_start";
    protected static final String POST_SEASON_END = "post_seasons_end";
    protected static final String FAVORITE = "favorite";

    /**
     * Readers look columns up by name, so column order here is free; the four date columns are
     * text holding dates formatted with Utils.sqlDate.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ( "
            + ID + " integer not null primary key,"
            + SPORT + " text,"
            + NAME + " text,"
            + SHORT_NAME + " text,"
            + SEASON + " text,"
            + PRE_SEASON_START + " text,"
            + REGULAR_SEASON_START + " text,"
            + POST_SEASON_START + " text,"
            + POST_SEASON_END + " text,"
            + FAVORITE + " integer );";


    /**
     * Adds the column only if it is absent. For a database older than version 7, onUpgrade has
     * just built this table from CREATE_TABLE, which already includes favorite, so this step does
     * nothing.
     */
    public static void updateToV8(SQLiteDatabase db) {

        if(!SQLDatabaseHelper.doesColumnExist(db, FAVORITE, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + FAVORITE + " INTEGER NULL");
        }

    }

    /**
     * Writes every league in one transaction; replaceOrThrow deletes any row with the same id and
     * inserts the new one. If any row throws, including a null date reaching toString,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. The
     * exception is only logged, so callers get no signal that nothing was written.
     */
    public void insertOrReplaceLeagues(List<League> leagues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (League league : leagues) {
                ContentValues values = new ContentValues();
                values.put(ID, league.getId());
                values.put(SPORT, league.getSport());
                values.put(NAME, league.getName());
                values.put(SHORT_NAME, league.getShortName());
                values.put(SEASON, league.getSeason());
                values.put(PRE_SEASON_START, league.getPreSeasonStart().toString(Utils.sqlDate));
                values.put(REGULAR_SEASON_START, league.getRegularSeasonStart().toString(Utils.sqlDate));
                values.put(POST_SEASON_START, league.getPostSeasonStart().toString(Utils.sqlDate));
                values.put(POST_SEASON_END, league.getPostSeasonEnd().toString(Utils.sqlDate));
                // Stored as 1 or 0; fetchLeagues and the favorite queries test for exactly 1.
                values.put(FAVORITE, league.isFavorite() ? 1 : 0);
                db.replaceOrThrow(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch(Exception e) {
            Log.e(TAG, "insertOrReplaceLeagues", e);
        } finally {
            db.endTransaction();
        }
        Log.i(TAG, "insertOrReplaceLeagues");
    }

    /**
     * Wraps the league in a one-element list so it gets the same transactional replace.
     */
    public void insertOrReplaceLeague(League league) {
        List<League> leagues = new ArrayList<>();
        leagues.add(league);
        insertOrReplaceLeagues(leagues);
    }

    /**
     * Maps each remaining row to a League by looking columns up by name, so the query must select
     * every column. The method consumes and closes the cursor, and an empty cursor yields an empty
     * list.
     */
    private List<League> fetchLeagues(Cursor cursor) {
        List<League> leagues = new ArrayList<>();
        while(cursor.moveToNext()) {
            League league = new League();
            league.setId(cursor.getLong(cursor.getColumnIndex(ID)));
            league.setSport(cursor.getString(cursor.getColumnIndex(SPORT)));
            league.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            league.setShortName(cursor.getString(cursor.getColumnIndex(SHORT_NAME)));
            league.setSeason(cursor.getString(cursor.getColumnIndex(SEASON)));
            // Reads back text written with Utils.sqlDate, so the LocalDate string constructor must
            // accept that format.
            league.setPreseasonStart(new LocalDate(cursor.getString(cursor.getColumnIndex(PRE_SEASON_START))));
            league.setRegularSeasonStart(new LocalDate(cursor.getString(cursor.getColumnIndex(REGULAR_SEASON_START))));
            league.setPostSeasonStart(new LocalDate(cursor.getString(cursor.getColumnIndex(POST_SEASON_START))));
            league.setPostSeasonEnd(new LocalDate(cursor.getString(cursor.getColumnIndex(POST_SEASON_END))));
            league.setFavorite(cursor.getInt(cursor.getColumnIndex(FAVORITE)) == 1 ? true : false);
            leagues.add(league);
        }
        cursor.close();
        return leagues;
    }

    public List<League> getLeagues() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, new String[]{});
        return fetchLeagues(cursor);
    }

    public League getLeague(long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // id is the primary key, so at most one row matches; returns null when none does.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " = ?", new String[]{"" + leagueId});
        List<League> leagues = fetchLeagues(cursor);
        return leagues.isEmpty() ? null : leagues.get(0);
    }

    public League getAppLeague() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With no WHERE or ORDER BY, this returns whichever row SQLite yields first, or null when
        // the table is empty.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, new String[] {});
        List<League> leagues = fetchLeagues(cursor);
        return leagues.isEmpty() ? null : leagues.get(0);
    }

    public boolean areLeaguesLoaded() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts primary keys; true once any league row exists.
        SQLiteStatement s = db.compileStatement("SELECT count(" + ID + ") FROM " + TABLE_NAME);
        long count = s.simpleQueryForLong();
        s.close();
        return count > 0;
    }

    public List<Long> getFavoriteIds() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + ID + " FROM " + TABLE_NAME
                + " WHERE " + FAVORITE + "=?", new String[] {"1"});
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex(ID)));
        }
        cursor.close();
        return ids;
    }

    public void updateFavorite(long id, boolean favorite) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(LeagueDataSource.ID, id);
            values.put(LeagueDataSource.FAVORITE, favorite ? 1 : 0);
            // With CONFLICT_IGNORE the insert returns -1 when a row with this id already exists,
            // and only then does the update run. Example: if id 7 is absent, a new row is inserted
            // holding only id 7 and favorite 1, with every other column NULL. If id 7 is present,
            // the insert is ignored and favorite is updated. Errors are logged, not rethrown.
            if (db.insertWithOnConflict(LeagueDataSource.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                db.update(LeagueDataSource.TABLE_NAME, values, "id=" + id, null);
            }
        } catch(Exception e) {
            Log.e(TAG, "updateFavorite", e);
        }

        Log.i(TAG, "updateFavorite");

    }

    public boolean hasFavorites() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteStatement s = db.compileStatement("SELECT count(" + ID + ") FROM " + TABLE_NAME
                + " WHERE " + FAVORITE + " = 1");
        long count = s.simpleQueryForLong();
        s.close();
        return count > 0;
    }

    /**
     * Removes every league row; the table itself stays.
     */
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

}
