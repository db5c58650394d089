/*
 * Stores Bucket objects as JSON in the settings table, one row per simple class name.
 * insertOrReplaceBucket serializes a bucket and upserts it. getBucket reads the row back and falls
 * back to a fresh instance when nothing usable is stored.
 */
package com.pelrorex.schedules.library.peristence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.model.Bucket;

public class BucketDataSource extends BaseDataSource {

    private static final String TAG = "BucketDataSource";

    protected static final String TABLE_NAME = "settings";
    protected static final String CLASS = "class";
    protected static final String JSON = "json";

    /**
     * The unique class column makes replace overwrite the earlier row for the same simple class
     * name.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " ( " + CLASS + " text not null unique,"
            + JSON + " text );";

    private static BucketDataSource instance;

    public static BucketDataSource get() {
        if (instance == null) {
            instance = new BucketDataSource();
        }
        return instance;
    }

    public void insertOrReplaceBucket(Bucket bucket) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(JSON, gson.toJson(bucket));
            // The key comes from getBucketClass, so it must name the same class that is later
            // passed to getBucket, or the row is never found.
            values.put(CLASS, bucket.getBucketClass().getSimpleName());
            // On any failure the transaction ends without being marked successful, so nothing is
            // written and the error is only logged.
            db.replaceOrThrow(TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "insertOrReplaceBucket", e);
        } finally {
            db.endTransaction();
        }
    }

    public <T extends Bucket> T getBucket(Class<T> clazz) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CLASS + " = ?",
                new String[]{clazz.getSimpleName()});
        try {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex(JSON));
                // Only the first matching row is read, and an empty json column returns null here.
                // The finally block still closes the cursor on this return.
                return TextUtils.isEmpty(json) ? null : gson.fromJson(json, clazz);

            }
        } catch (Error err) {
            Log.e(TAG, "getBucket found json", err);
        } catch (Exception e) {
            Log.e(TAG, "getBucket found json", e);
        } finally {
            cursor.close();
        }

        // Reached when no row exists or parsing threw. A new instance made through the no-argument
        // constructor is returned, or null if that constructor fails.
        T bucket = null;
        try {
            bucket = clazz.newInstance();
        } catch (Exception ex) {
            Log.e(TAG, "getBucket, newInstance", ex);
        }
        return bucket;
    }
}
