/*
 * Storage contract for download tasks keyed by task id; the list queries separate completed tasks
 * from the rest, optionally within a tag.
 */
package com.prirovio.download;

import java.util.List;

public interface IDownloadDatabase {
    void addTask(DownloadTask downloadTask);

    void updateTask(DownloadTask downloadTask);

    void deleteTask(int id);

    DownloadTask queryTask(int id);

    List<DownloadTask> queryAll();

    List<DownloadTask> queryAllCompleted();

    List<DownloadTask> queryAllByTag(String tag);

    List<DownloadTask> queryAllCompletedByTag(String tag);
}
