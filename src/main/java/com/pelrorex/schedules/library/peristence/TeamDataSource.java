/*
 * Persists Team rows in the SQLite team table and reads them back as Team objects. A lazily
 * created singleton from get() uses the inherited dbHelper, and the column constants build
 * CREATE_TABLE and the versioned migrations that SQLDatabaseHelper.onUpgrade calls. Batch writers
 * run in one transaction that rolls back entirely on any error. Readers pass their cursor to
 * getTeams, which maps columns by name, decodes the JSON record data with Gson and closes the
 * cursor. getTeamsOnBye also reads the game table, joining on its home and away ids.
 */
package com.pelrorex.schedules.library.peristence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrorex.schedules.library.model.RecordData;
import com.pelrorex.schedules.library.model.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class TeamDataSource extends BaseDataSource {

    private static final String TAG = "TeamDataSource";

    private static TeamDataSource instance;

    public static TeamDataSource get() {
        if (instance == null) {
            instance = new TeamDataSource();
        }
        return instance;
    }

    protected static final String TABLE_NAME = "team";

    protected static final String ID = "id";
    protected static final String CONFERENCE_ID = "conference_id";
    protected static final String DIVISION_ID = "division_id";
    protected static final String RECORD = "record";
    protected static final String FAVORITE = "favorite";
    protected static final String LEAGUE_ID = "league_id";
    protected static final String NAME = "name";
    protected static final String SHORT_NAME = "short_name";
    protected static final String NICKNAME = "nickname";
    protected static final String LOCATION = "location";
    protected static final String COLOR = "color";
    protected static final String TEMPORARY = "temporary";
    protected static final String RECORD_DATA = "record_data";
    protected static final String RANK = "rank";

    /**
     * Readers look columns up by name, so order here is free; record_data holds Gson JSON, and
     * favorite and temporary hold integer flags.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ( "
            + ID + " integer not null primary key,"
            + CONFERENCE_ID + " integer,"
            + DIVISION_ID + " integer,"
            + RECORD + " text,"
            + RECORD_DATA + " text,"
            + FAVORITE + " integer,"
            + LEAGUE_ID + " integer,"
            + NAME + " text,"
            + SHORT_NAME + " text,"
            + NICKNAME + " text,"
            + LOCATION + " text,"
            + COLOR + " text,"
            + RANK + " integer,"
            + TEMPORARY + " integer );";

    /**
     * Only league_id is checked. The seven columns are added together, so its presence is taken to
     * mean all seven exist. Tables built from CREATE_TABLE already have them, so this step skips
     * them.
     */
    public static void updateToV7(SQLiteDatabase db) {

        if(!SQLDatabaseHelper.doesColumnExist(db, LEAGUE_ID, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + LEAGUE_ID + " INTEGER NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + NAME + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SHORT_NAME + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + NICKNAME + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + LOCATION + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLOR + " TEXT NULL");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + TEMPORARY + " INTEGER NULL");
        }

    }

    /**
     * Guarded by a column check, so running it on a table that already has record_data does
     * nothing.
     */
    public static void updateToV10(SQLiteDatabase db) {

        if(!SQLDatabaseHelper.doesColumnExist(db, RECORD_DATA, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + RECORD_DATA + " TEXT NULL");
        }

    }

    public static void updateToV12(SQLiteDatabase db) {
        if(!SQLDatabaseHelper.doesColumnExist(db, RANK, TABLE_NAME)) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + RANK + " INTEGER NULL");
        }
    }

    /**
     * Replaces each team by id inside one transaction. Any exception, including one from a getter,
     * is logged, and the whole batch rolls back because setTransactionSuccessful is never reached.
     * When recordToNull is true, record and record_data are written as NULL whatever the team
     * holds.
     */
    public void insertOrReplaceTeams(List<Team> teams, boolean recordToNull) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for(Team team : teams) {
                ContentValues values = new ContentValues();
                values.put(ID, team.getId());
                values.put(CONFERENCE_ID, team.getConferenceId());
                values.put(DIVISION_ID, team.getDivisionId());
                values.put(LEAGUE_ID, team.getLeagueId());
                values.put(RECORD, recordToNull ? null : team.getRecord());
                // recordToNull gives NULL first; otherwise non-null record data becomes a JSON
                // string and null stays NULL.
                values.put(RECORD_DATA, recordToNull ? null : team.getRecordData() != null ?
                    gson.toJson(team.getRecordData()) : null);
                values.put(FAVORITE, team.isFavorite() ? 1 : 0);
                values.put(NAME, team.getName());
                values.put(SHORT_NAME, team.getShortName());
                values.put(NICKNAME, team.getNickname());
                values.put(LOCATION, team.getLocation());
                values.put(COLOR, team.getColor());
                values.put(RANK, team.getRank());
                values.put(TEMPORARY, team.isTemporary() ? 1 : 0);
                db.replaceOrThrow(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch(Exception e) {
            Log.e(TAG, "insertOrReplaceTeams", e);
        } finally {
            db.endTransaction();
        }
        Log.i(TAG, "insertOrReplaceTeams");
    }

    /**
     * Builds one Team per remaining row, reading columns by name, so the query must select every
     * column used here. The cursor is consumed and closed, and an empty cursor gives an empty
     * list.
     */
    private List<Team> getTeams(Cursor cursor) {
        List<Team> teams = new ArrayList<>();
        Gson gson = new Gson();
        while(cursor.moveToNext()) {
            Team team = new Team();
            team.setId(cursor.getLong(cursor.getColumnIndex(ID)));
            team.setLeagueId(cursor.getLong(cursor.getColumnIndex(LEAGUE_ID)));
            team.setConferenceId(cursor.getInt(cursor.getColumnIndex(CONFERENCE_ID)));
            team.setDivisionId(cursor.getInt(cursor.getColumnIndex(DIVISION_ID)));
            team.setRecord(cursor.getString(cursor.getColumnIndex(RECORD)));
            team.setFavorite(cursor.getInt(cursor.getColumnIndex(FAVORITE)) == 1 ? true : false);
            // Passed as the raw stored integer, unlike favorite, which is reduced to a boolean by
            // testing for exactly 1.
            team.setTemporary(cursor.getInt(cursor.getColumnIndex(TEMPORARY)));
            team.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            team.setShortName(cursor.getString(cursor.getColumnIndex(SHORT_NAME)));
            team.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            team.setLocation(cursor.getString(cursor.getColumnIndex(LOCATION)));
            team.setColor(cursor.getString(cursor.getColumnIndex(COLOR)));
            team.setRank(cursor.getInt(cursor.getColumnIndex(RANK)));

            String recordDataJson = cursor.getString(cursor.getColumnIndex(RECORD_DATA));

            // A NULL record_data, written when recordToNull was set or the team had no record
            // data, maps back to null rather than to an empty RecordData.
            if(recordDataJson != null) {
                RecordData recordData = gson.fromJson(recordDataJson, RecordData.class);
                team.setRecordData(recordData);
            } else {
                team.setRecordData(null);
            }

            teams.add(team);
        }
        cursor.close();
        return teams;
    }

    /**
     * Updates only an existing row, so an unknown id changes nothing; unlike the league version,
     * it never inserts. Putting id in the values rewrites it with the same value the where clause
     * matched. Errors are logged, not rethrown.
     */
    public void updateFavorite(long id, boolean favorite) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(TeamDataSource.ID, id);
            values.put(TeamDataSource.FAVORITE, favorite ? 1 : 0);
            db.update(TeamDataSource.TABLE_NAME, values, "id=" + id, null);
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
     * Ids of rows whose favorite is exactly 1; the list is empty when there are none.
     */
    public List<Long> getFavoriteIds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + ID + " FROM " + TABLE_NAME
                + " WHERE " + FAVORITE + "=?", new String[] {"1"});
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex(ID)));
        }
        cursor.close();
        return ids;
    }

    /**
     * One update per map entry inside a single transaction. Ids with no row match nothing and are
     * skipped silently, and any exception rolls back every rank in the call.
     */
    public void updateRanks(Map<Long, Integer> ranks) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            for (Long id : ranks.keySet()) {
                ContentValues values = new ContentValues();
                values.put(TeamDataSource.ID, id);
                values.put(TeamDataSource.RANK, ranks.get(id));
                db.update(TeamDataSource.TABLE_NAME, values, "id=" + id, null);
            }
            db.setTransactionSuccessful();
        } catch(Exception e) {
            Log.e(TAG, "updateRanks", e);
        } finally {
            db.endTransaction();
        }

        Log.i(TAG, "updateRanks");

    }

    /**
     * The two maps are applied independently, so an id may get a new record, new record data or
     * both. Both loops share one transaction and roll back together on error. Each record-data map
     * is stored as a JSON object; for example, a map with one entry x mapped to 0.5 becomes
     * {"x":0.5}.
     */
    public void updateRecords(Map<Long, String> records, Map<Long, Map<String, Float>> recordData) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Gson gson = new Gson();
        db.beginTransaction();

        try {
            for (Long id : records.keySet()) {
                ContentValues values = new ContentValues();
                values.put(TeamDataSource.ID, id);
                values.put(TeamDataSource.RECORD, records.get(id));
                db.update(TeamDataSource.TABLE_NAME, values, "id=" + id, null);
            }
            for (Long id : recordData.keySet()) {
                ContentValues values = new ContentValues();
                values.put(TeamDataSource.ID, id);
                values.put(TeamDataSource.RECORD_DATA, gson.toJson(recordData.get(id)));
                db.update(TeamDataSource.TABLE_NAME, values, "id=" + id, null);
            }
            db.setTransactionSuccessful();
        } catch(Exception e) {
            Log.e(TAG, "updateRecords", e);
        } finally {
            db.endTransaction();
        }

        Log.i(TAG, "updateRecords");

    }

    public Team getTeam(long teamId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ID + "=?", new String[] {"" + teamId});
        List<Team> teams = getTeams(cursor);
        // The primary key allows at most one match; returns null when there is none.
        return teams == null || teams.isEmpty() ? null : teams.get(0);
    }

    public Team getTeamByShortName(String shortName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The argument is upper-cased before matching, and SQLite's = compares text
        // case-sensitively, so only short names stored in upper case can match; for example, abc
        // is looked up as ABC. A null argument throws NullPointerException.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + SHORT_NAME + "=?", new String[] {shortName.toUpperCase()});
        List<Team> teams = getTeams(cursor);
        return teams == null || teams.isEmpty() ? null : teams.get(0);
    }

    public List<Team> getTeamsForLeague(long leagueId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + LEAGUE_ID
                + "=?", new String[] {"" + leagueId});

        return getTeams(cursor);
    }

    public List<Team> getTeamsForDivision(long divisionId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + DIVISION_ID
                + "=?", new String[] {"" + divisionId});

        return getTeams(cursor);

    }

    public List<Team> getTeamsForConference(long conferenceId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CONFERENCE_ID
                + "=?", new String[] {"" + conferenceId});

        return getTeams(cursor);

    }

    public List<Team> getAllTeams() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Sorted by name ascending. SQLite sorts NULL first, so rows still lacking a name, such as
        // rows given NULL columns by the version 7 migration, come first.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + NAME + " ASC", new String[] {});

        return getTeams(cursor);
    }

    /**
     * Returns ids of league 3 teams that appear as neither home nor away team in any game whose
     * start_time_ts falls in the week from weekStart. The start bound is epoch milliseconds at the
     * start of weekStart's day in the default time zone, and the end bound is one calendar week
     * later. Both comparisons are inclusive, so a game starting exactly at the next week's start
     * also counts.
     */
    public List<Long> getTeamsOnBye(LocalDate weekStart) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String start = "" + weekStart.toDateTimeAtStartOfDay().getMillis();
        String end = "" + weekStart.toDateTimeAtStartOfDay().plusWeeks(1).getMillis();

        String sql = "SELECT id from team where league_id = 3 AND id not in (SELECT distinct t.id FROM team as t " +
                "inner join game as g on  g.home_id = t.id or g.away_id = t.id where g.start_time_ts >= ? and g.start_time_ts <= ?)";

        Cursor cursor = db.rawQuery(sql, new String[] {start, end});

        List<Long> ids = new ArrayList<>();
        while(cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex(ID)));
        }
        cursor.close();
        return ids;
    }

    public boolean areTeamsLoadedForLeague(long leagueId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // True when at least one team row carries this league id.
        SQLiteStatement s = db.compileStatement("SELECT count(" + ID + ") FROM " + TABLE_NAME
                + " WHERE " + LEAGUE_ID + " = '" + leagueId + "'");
        long count = s.simpleQueryForLong();
        s.close();
        return count > 0;
    }

    /**
     * Clears every team row but keeps the table.
     */
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

}
