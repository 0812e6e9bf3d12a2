/*
 * Fixes where stored downloads live: one SQLite file at schema version 1 with a single table whose
 * columns match the keys DownloadTask.toContentValues writes.
 */
package com.prirovio.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the downloadTask table that DefaultDownloadDatabase reads and writes.
 */
public class DefaultDatabaseHelper extends SQLiteOpenHelper {

    public DefaultDatabaseHelper(Context context) {
        super(context, "ks_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the integer primary key and gets the url-derived task id, while extras is a BLOB
        // because it holds the serialized extras map.
        db.execSQL("CREATE TABLE downloadTask (_id INTEGER PRIMARY KEY, url TEXT, path TEXT, tag TEXT, state INTEGER,"
                + " soFarBytes INTEGER, totalBytes INTEGER, downloadId INTEGER, extras BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
