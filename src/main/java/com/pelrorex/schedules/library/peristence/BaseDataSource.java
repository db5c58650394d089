/*
 * Base for the data sources, giving each one the shared SQLite helper and the serializer's Gson
 * when it is constructed.
 */
package com.pelrorex.schedules.library.peristence;

import com.google.gson.Gson;
import com.pelrorex.schedules.library.utils.Serializer;

public abstract class BaseDataSource {

    protected SQLDatabaseHelper dbHelper;
    protected Gson gson;

    protected BaseDataSource() {
        this.dbHelper = SQLDatabaseHelper.instance();
        this.gson = Serializer.get().getGson();
    }
}
