/*
 * Opens the app's one SQLite database, named from the package name plus .db, and builds or
 * migrates its schema from the data sources' CREATE_TABLE strings and updateToV methods. onCreate
 * builds all six tables at DB_VERSION. onUpgrade applies, in ascending order, every step whose
 * threshold is above the stored version.
 */
package com.pelrorex.schedules.library.peristence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelrorex.schedules.library.SportsApp;

public class SQLDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "SQLDatabaseHelper";
    private static SQLDatabaseHelper instance;

    /**
     * Raising this makes onUpgrade run on existing databases, so each schema change needs a step
     * there guarded by oldVersion below the new value.
     */
    public static final int DB_VERSION = 17;

    public static SQLDatabaseHelper instance() {
        if (instance == null) {
            String dbName = SportsApp.get().getPackageName() + ".db";
            instance = new SQLDatabaseHelper(dbName);
        }
        return instance;
    }

    public SQLDatabaseHelper(String name) {
        super(SportsApp.get(), name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LeagueDataSource.CREATE_TABLE);
        db.execSQL(DivisionDataSource.CREATE_TABLE);
        db.execSQL(ConferenceDataSource.CREATE_TABLE);
        db.execSQL(GameDataSource.CREATE_TABLE);
        db.execSQL(TeamDataSource.CREATE_TABLE);
        db.execSQL(BucketDataSource.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs on every upgrade with no version check, before the gated steps. Example: upgrading
        // from 12 runs this step, then the steps for 13, 14, 16 and 17.
        GameDataSource.updateToV3(db);

        if(oldVersion < 6) {
            GameDataSource.updateToV6(db);
        }

        if(oldVersion < 7) {
            // Plain create table with no existence check, so this relies on these three tables
            // being absent below version 7.
            db.execSQL(LeagueDataSource.CREATE_TABLE);
            db.execSQL(ConferenceDataSource.CREATE_TABLE);
            db.execSQL(DivisionDataSource.CREATE_TABLE);
            TeamDataSource.updateToV7(db);
        }

        if(oldVersion < 8) {
            LeagueDataSource.updateToV8(db);
        }

        if(oldVersion < 9) {
            GameDataSource.updateToV9(db);
        }

        if(oldVersion < 10) {
            TeamDataSource.updateToV10(db);
        }

        if(oldVersion < 12) {
            TeamDataSource.updateToV12(db);
        }

        if (oldVersion < 13 ) {
            GameDataSource.updateToV13(db);
        }

        if (oldVersion < 14) {
            db.execSQL(BucketDataSource.CREATE_TABLE);
            GameDataSource.updateToV14(db);
        }

        if (oldVersion < 16) {
            GameDataSource.updateToV16(db);
        }

        if (oldVersion < 17) {
            GameDataSource.updateToV17(db);
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {

    }

    public static boolean doesColumnExist(SQLiteDatabase db, String columnToCheck, String tableName) {
        boolean exists = false;
        try {
            // LIMIT 0 returns no rows but still carries the table's column names, which
            // getColumnIndex searches. A missing table makes the query throw; the exception is
            // logged and the method reports false.
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            exists = cursor.getColumnIndex(columnToCheck) != -1;
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, "doesColumnExist", e);
        }
        return exists;
    }

}
