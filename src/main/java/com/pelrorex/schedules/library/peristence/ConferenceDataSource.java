/*
 * Persists conferences in the conference table and reads them back as Conference objects. Each
 * batch of writes goes through one transaction. Each read method runs a query and hands the cursor
 * to fetchConferences, which maps the rows, closes the cursor and returns the list.
 */
package com.pelrorex.schedules.library.peristence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrorex.schedules.library.model.Conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceDataSource extends BaseDataSource {
    private static final String TAG = "ConferenceDataSource";

    protected static final String TABLE_NAME = "conference";
    protected static final String ID = "id";
    protected static final String LEAGUE_ID = "league_id";
    protected static final String NAME = "name";
    protected static final String SHORT_NAME = "short_name";

    /**
     * id is the primary key, so replace swaps out the existing row for a conference with the same
     * id.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " ( " + ID + " integer not null primary key,"
            + LEAGUE_ID + " integer,"
            + NAME + " text,"
            + SHORT_NAME + " text );";

    private static ConferenceDataSource instance;

    public static ConferenceDataSource get() {
        if (instance == null) {
            instance = new ConferenceDataSource();
        }
        return instance;
    }

    /**
     * The batch is all or nothing: a throw on any row skips setTransactionSuccessful, so
     * endTransaction rolls back the earlier rows too. The error is logged instead of thrown, and
     * the info log after the transaction runs either way.
     */
    public void insertOrReplaceConferences(List<Conference> conferences) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Conference conference : conferences) {
                ContentValues values = new ContentValues();
                values.put(ID, conference.getId());
                values.put(LEAGUE_ID, conference.getLeagueId());
                values.put(NAME, conference.getName());
                values.put(SHORT_NAME, conference.getShortName());
                db.replaceOrThrow(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "insertOrReplaceConferences", e);
        } finally {
            db.endTransaction();
        }
        Log.i(TAG, "insertOrReplaceConferences");
    }

    /**
     * Consumes and closes the cursor it is given, so callers must not use it afterwards; no rows
     * gives an empty list, not null.
     */
    private List<Conference> fetchConferences(Cursor cursor) {
        List<Conference> conferences = new ArrayList<>();
        while (cursor.moveToNext()) {
            Conference conference = new Conference();
            conference.setId(cursor.getLong(cursor.getColumnIndex(ID)));
            conference.setLeagueId(cursor.getLong(cursor.getColumnIndex(LEAGUE_ID)));
            conference.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            conference.setShortName(cursor.getString(cursor.getColumnIndex(SHORT_NAME)));
            conferences.add(conference);
        }
        cursor.close();
        return conferences;
    }

    public List<Conference> getAllConferences() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, new String[]{});
        return fetchConferences(cursor);
    }

    public List<Conference> getConferencesForLeague(long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The id is bound as text, so league 12 is passed as "12". The integer affinity of
        // league_id makes SQLite compare it as the number 12.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + LEAGUE_ID + "=?",
                new String[]{"" + leagueId});
        return fetchConferences(cursor);
    }

    public Conference getConference(long conferenceId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " = ?",
                new String[]{"" + conferenceId});
        List<Conference> conferences = fetchConferences(cursor);
        // With id as the primary key at most one row matches, and an empty result maps to null.
        return conferences.isEmpty() ? null : conferences.get(0);
    }

    public void deleteAll() {
        // Removes every row in one delete with no WHERE clause and outside any transaction.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
