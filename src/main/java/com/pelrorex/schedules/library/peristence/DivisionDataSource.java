/*
 * Persists divisions in the division table, each tagged with both its league and its conference,
 * and reads them back as Division objects. insertOrReplaceDivisions writes a batch in one
 * transaction. The lookups by league, by conference, by id or for all rows each run a query and
 * pass the cursor to fetchDivisions. fetchDivisions maps the rows, closes the cursor and returns
 * the list.
 */
package com.pelrorex.schedules.library.peristence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrorex.schedules.library.model.Division;

import java.util.ArrayList;
import java.util.List;

public class DivisionDataSource extends BaseDataSource {
    private static final String TAG = "DivisionDataSource";

    protected static final String TABLE_NAME = "division";
    protected static final String ID = "id";
    protected static final String LEAGUE_ID = "league_id";
    protected static final String CONFERENCE_ID = "conference_id";
    protected static final String NAME = "name";
    protected static final String SHORT_NAME = "short_name";

    /**
     * id is the primary key, so a division saved again with the same id replaces its old row
     * instead of adding a second one.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " ( " + ID + " integer not null primary key,"
            + LEAGUE_ID + " integer,"
            + CONFERENCE_ID + " integer,"
            + NAME + " text,"
            + SHORT_NAME + " text );";

    private static DivisionDataSource instance;

    public static DivisionDataSource get() {
        if (instance == null) {
            instance = new DivisionDataSource();
        }
        return instance;
    }

    public void insertOrReplaceDivisions(List<Division> divisions) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Any failing row aborts the batch: setTransactionSuccessful is skipped,
            // endTransaction rolls back the rows already replaced, and the exception is only
            // logged.
            for (Division division : divisions) {
                ContentValues values = new ContentValues();
                values.put(ID, division.getId());
                values.put(LEAGUE_ID, division.getLeagueId());
                values.put(CONFERENCE_ID, division.getConferenceId());
                values.put(NAME, division.getName());
                values.put(SHORT_NAME, division.getShortName());
                db.replaceOrThrow(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "insertOrReplaceDivisions", e);
        } finally {
            db.endTransaction();
        }
        Log.i(TAG, "insertOrReplaceDivisions");
    }

    /**
     * Columns are looked up by name, so the order of the setters does not matter. The cursor is
     * closed here, and an empty result yields an empty list.
     */
    private List<Division> fetchDivisions(Cursor cursor) {
        List<Division> divisions = new ArrayList<>();
        while (cursor.moveToNext()) {
            Division division = new Division();
            division.setId(cursor.getLong(cursor.getColumnIndex(ID)));
            division.setConferenceId(cursor.getLong(cursor.getColumnIndex(CONFERENCE_ID)));
            division.setLeagueId(cursor.getLong(cursor.getColumnIndex(LEAGUE_ID)));
            division.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            division.setShortName(cursor.getString(cursor.getColumnIndex(SHORT_NAME)));
            divisions.add(division);
        }
        cursor.close();
        return divisions;
    }

    public List<Division> getDivisionsForLeague(long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + LEAGUE_ID + "=?",
                new String[]{"" + leagueId});
        return fetchDivisions(cursor);
    }

    public List<Division> getAllDivisions() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, new String[]{});
        return fetchDivisions(cursor);
    }

    /**
     * Conference ids are bound as text, so conference 7 becomes "7". The integer column's affinity
     * then compares it as the number 7.
     */
    public List<Division> getDivisionsForConference(long conferenceId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CONFERENCE_ID + "=?",
                new String[]{"" + conferenceId});
        return fetchDivisions(cursor);
    }

    public Division getDivision(long divisionId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " = ?",
                new String[]{"" + divisionId});
        List<Division> divisions = fetchDivisions(cursor);
        // At most one row can match the primary key, and no match returns null rather than an
        // empty Division.
        return divisions.isEmpty() ? null : divisions.get(0);
    }

    public void deleteAll() {
        // Clears the whole table in a single delete with no transaction or filter.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
