package com.prirovio.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is a simple implementation for downloading database by Sqlite
 */

public class DefaultDownloadDatabase implements IDownloadDatabase {
    /**
     * This map and the one below are never read or written here; all state lives in the SQLite
     * table.
     */
    private Map<Integer, DownloadTask> taskMap = new LinkedHashMap<>();
    private Map<Integer, DownloadTask> completedTaskMap = new LinkedHashMap<>();
    private SQLiteDatabase database;


    /**
     * Opens the writable database once, at construction, so every query below shares one
     * connection.
     */
    public DefaultDownloadDatabase(Context context) {
        SQLiteOpenHelper helper = new DefaultDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Add a download task to database, replacing any existing row with the same id.
     *
     * @param downloadTask a task
     */
    @Override
    public void addTask(DownloadTask downloadTask) {
        // Uses replace, not insert, so adding a task whose id already has a row overwrites that
        // row instead of failing on the duplicate key.
        database.replace("downloadTask", null, downloadTask.toContentValues());
    }

    /**
     * Update a download task to database.
     *
     * @param downloadTask a task
     */
    @Override
    public void updateTask(DownloadTask downloadTask) {
        // Only matches an existing row by id; if the task was never added, nothing is written.
        database.update("downloadTask", downloadTask.toContentValues(),
                "_id = ? ", new String[]{String.valueOf(downloadTask.getId())});
    }

    /**
     * Remove a download task from database.
     *
     * @param id id of a task.
     */
    @Override
    public void deleteTask(int id) {
        database.delete("downloadTask", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Query a download task from database
     *
     * @param id task id
     * @return a task with the input id. maybe null.
     */
    @Override
    public DownloadTask queryTask(int id) {
        // Ids are bound as strings through selection args, so the id never becomes part of the SQL
        // text.
        Cursor c = database
                .rawQuery("SELECT * FROM downloadTask WHERE _id = ? ", new String[]{String.valueOf(id)});
        DownloadTask task = null;
        // Ids are the key of the table, so at most one row is read; no row leaves the result null.
        if (c.moveToNext()) {
            task = readTask(c);
        }
        c.close();
        return task;
    }

    /**
     * Query all download tasks from a database.
     *
     * @return list of task
     */
    @Override
    public List<DownloadTask> queryAll() {
        List<DownloadTask> downloadTasks = new ArrayList<>();
        // "All" here means every task not yet completed, including paused, errored and pending
        // ones.
        Cursor c = database
                .rawQuery("SELECT * FROM downloadTask WHERE state != ?",
                        new String[]{String.valueOf(DownloadConstant.STATE_COMPLETED)});
        while (c.moveToNext()) {
            downloadTasks.add(readTask(c));
        }
        c.close();
        return downloadTasks;
    }

    /**
     * Query all downloaded tasks from a database.
     *
     * @return list of task
     */
    @Override
    public List<DownloadTask> queryAllCompleted() {
        List<DownloadTask> downloadTasks = new ArrayList<>();
        Cursor c = database
                .rawQuery("SELECT * FROM downloadTask WHERE state = ?",
                        new String[]{String.valueOf(DownloadConstant.STATE_COMPLETED)});
        while (c.moveToNext()) {
            downloadTasks.add(readTask(c));
        }

        c.close();
        return downloadTasks;
    }

    /**
     * Query all download tasks under tag from a database.
     *
     * @return list of task
     */
    @Override
    public List<DownloadTask> queryAllByTag(String tag) {
        // A null tag has no match under "tag = ?", so callers pass null or empty only through the
        // untagged queries.
        Cursor c = database.rawQuery("SELECT * FROM downloadTask WHERE tag = ? AND state != ?", new String[]{tag, String.valueOf(DownloadConstant.STATE_COMPLETED)});
        List<DownloadTask> downloadTasks = new ArrayList<>();
        while (c.moveToNext()) {
            DownloadTask task = readTask(c);
            downloadTasks.add(task);
        }
        c.close();
        return downloadTasks;
    }

    /**
     * Query all downloaded tasks under tag from a database.
     *
     * @return list of task
     */
    @Override
    public List<DownloadTask> queryAllCompletedByTag(String tag) {
        Cursor c = database.rawQuery("SELECT * FROM downloadTask WHERE tag = ? AND state = ? ", new String[]{tag, String.valueOf(DownloadConstant.STATE_COMPLETED)});
        List<DownloadTask> downloadTasks = new ArrayList<>();
        while (c.moveToNext()) {
            DownloadTask task = readTask(c);
            downloadTasks.add(task);
        }
        c.close();
        return downloadTasks;
    }


    /**
     * Reads columns by name, so the column order of the table does not matter, but every named
     * column must exist.
     */
    private DownloadTask readTask(Cursor c) {
        DownloadTask task = new DownloadTask();
        task.setId(c.getInt(c.getColumnIndex("_id")));
        task.setPath(c.getString(c.getColumnIndex("path")));
        task.setState(c.getInt(c.getColumnIndex("state")));
        task.setUrl(c.getString(c.getColumnIndex("url")));
        // Sizes are read with getInt, so values above the int range do not survive a round trip.
        task.setSoFarBytes(c.getInt(c.getColumnIndex("soFarBytes")));
        task.setTotalBytes(c.getInt(c.getColumnIndex("totalBytes")));
        byte[] bytes = c.getBlob(c.getColumnIndex("extras"));
        // Extras are stored as a serialized blob and cast back to a map; the stored object must be
        // such a map.
        task.setExtras((Map<String, Object>) DownloadUtil.ByteToObject(bytes));
        task.setTag(c.getString(c.getColumnIndex("tag")));
        task.setDownloadId(c.getInt(c.getColumnIndex("downloadId")));
        return task;
    }
}
