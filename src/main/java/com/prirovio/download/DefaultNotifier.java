/*
 * Sends task events to two sets of listeners: global ones that hear about every task, and ones
 * registered under a single task id. Adding, updating and removing a task all become the same
 * onStateChanged call, and progress becomes onTaskProgress. Global listeners are called first,
 * then those for the task's id, so a listener registered both ways hears each event twice.
 */
package com.prirovio.download;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类是一个发布订阅，加了一些特殊的事件。
 */

public class DefaultNotifier implements IDownloadNotifier {
    private List<IDownloadListener> mDownloadListeners = new ArrayList<>();
    /**
     * Maps a task id to the listeners registered for that task only.
     */
    private SparseArray<List<IDownloadListener>> mGroupedListeners = new SparseArray<>();

    @Override
    public void addTask(DownloadTask downloadTask) {
        notifyTaskStateChange(downloadTask);
    }

    @Override
    public void updateTaskState(DownloadTask downloadTask) {
        notifyTaskStateChange(downloadTask);
    }

    @Override
    public void removeTask(DownloadTask downloadTask) {
        notifyTaskStateChange(downloadTask);
    }

    @Override
    public void updateTaskProgress(DownloadTask downloadTask) {
        for (IDownloadListener downloadListener : mDownloadListeners) {
            downloadListener.onTaskProgress(downloadTask);
        }
        // A task with no listener list under its id skips the grouped loop.
        if (mGroupedListeners.get(downloadTask.getId()) != null) {
            for (IDownloadListener downloadListener : mGroupedListeners.get(downloadTask.getId())) {
                downloadListener.onTaskProgress(downloadTask);
            }
        }
    }

    @Override
    public void registerListener(IDownloadListener listener) {
        // A second registration of an equal listener is ignored.
        if (!mDownloadListeners.contains(listener)) {
            mDownloadListeners.add(listener);
        }
    }

    @Override
    public void unRegisterListener(IDownloadListener listener) {
        mDownloadListeners.remove(listener);
    }

    @Override
    public void registerListener(IDownloadListener listener, int id) {
        // A fresh list is used when the id has none; the put below stores it, or stores an
        // existing list again with no change.
        List<IDownloadListener> downloadListeners = mGroupedListeners.get(id, new ArrayList<IDownloadListener>());
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
        mGroupedListeners.put(id, downloadListeners);
    }

    @Override
    public void unRegisterListener(IDownloadListener listener, int id) {
        List<IDownloadListener> downloadListeners = mGroupedListeners.get(id);
        if (downloadListeners != null) {
            // The list stays in the array even after it becomes empty.
            downloadListeners.remove(listener);
        }
    }

    private void notifyTaskStateChange(DownloadTask downloadTask) {
        for (IDownloadListener downloadListener : mDownloadListeners) {
            downloadListener.onStateChanged(downloadTask);
        }
        if (mGroupedListeners.get(downloadTask.getId()) != null) {
            for (IDownloadListener downloadListener : mGroupedListeners.get(downloadTask.getId())) {
                downloadListener.onStateChanged(downloadTask);
            }
        }
    }
}
