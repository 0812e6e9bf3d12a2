package com.prirovio.download;

/**
 * Queued tasks run one at a time; pause and remove take the task out of the queue.
 */
public interface IDownloader {
    void setTaskManager(IDownloadTaskManager taskManager);
    void pendingTask(DownloadTask downloadTask);

    void startTask(DownloadTask downloadTask);

    /**
     * Pause a task.
     *
     * @param downloadTask
     */
    void pauseTask(DownloadTask downloadTask);

    /** Remove a task. Download it again once function is called.
     *
     * @param downloadTask
     */
    void removeTask(DownloadTask downloadTask);
}
