/*
 * Coordinator contract: four queries list stored tasks by completion and optionally by tag, four
 * calls report a task being added, changed, removed or progressing, and two setters inject storage
 * and notification.
 */
package com.prirovio.download;

import java.util.List;

public interface IDownloadTaskManager {

    List<DownloadTask> queryAllTasks();

    List<DownloadTask> queryAllCompletedTasks();

    List<DownloadTask> queryAllTasksByTag(String tag);

    List<DownloadTask> queryAllCompletedTasksByTag(String tag);

    void addTask(DownloadTask downloadTask);

    void notifyStateChange(DownloadTask downloadTask);

    void removeTask(DownloadTask downloadTask);

    void updateDownloadProgress(DownloadTask downloadTask);

    void setDatabase(IDownloadDatabase database);

    void setNotifier(IDownloadNotifier notifier);
}
