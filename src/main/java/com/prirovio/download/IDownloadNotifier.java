/*
 * Event contract for task changes and progress, with listeners registered and unregistered either
 * for all tasks or for one task id.
 */
package com.prirovio.download;

public interface IDownloadNotifier {
    void addTask(DownloadTask downloadTask);

    void updateTaskState(DownloadTask downloadTask);

    void removeTask(DownloadTask downloadTask);

    void updateTaskProgress(DownloadTask downloadTask);

    void registerListener(IDownloadListener listener);

    void unRegisterListener(IDownloadListener listener);

    void registerListener(IDownloadListener listener, int id);

    void unRegisterListener(IDownloadListener listener, int id);
}
