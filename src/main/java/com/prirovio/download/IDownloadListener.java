package com.prirovio.download;

/**
 * This class is a simple listener for the downloading tasks.
 */

public interface IDownloadListener {

    /**
     * Called when the task state changed
     *
     * @param downloadTask a task
     */
    void onStateChanged(DownloadTask downloadTask);
    /**
     * Called when the task progress changed
     *
     * @param downloadTask a task
     */
    void onTaskProgress(DownloadTask downloadTask);
}
