/*
 * Routes each task change first to the database and then to the notifier: additions, state changes
 * and progress updates are written and then announced, and removal deletes the row by id before
 * announcing it. Every query goes straight to the database. Both collaborators start as null, so
 * setDatabase and setNotifier must be called before any other method.
 */
package com.prirovio.download;

import java.util.List;

/**
 * 这个类相当于管理器，用于组织调度，它拥有实际干活的数据库和通知器。但对它进行更新数据或者查询还是要传入一个task，但是
 * 是去做什么事情，moving，downloading等，还是转而交给它里面的工具。这些工具是可以设置的。
 */

public class DefaultDownloadTaskManager implements IDownloadTaskManager {
    /**
     * Null until injected; every query and every change dereferences it.
     */
    private IDownloadDatabase database;
    private IDownloadNotifier notifier;
    public DefaultDownloadTaskManager() {
    }
    /**
     * IDownloadDatabase和IDownloadNotifier都是接口，选择注入自定义还是用配置默认的。
     */
    @Override
    public List<DownloadTask> queryAllTasks() {
        return database.queryAll();
    }

    @Override
    public List<DownloadTask> queryAllCompletedTasks() {
        return database.queryAllCompleted();
    }

    @Override
    public List<DownloadTask> queryAllTasksByTag(String tag) {
        return database.queryAllByTag(tag);
    }

    @Override
    public List<DownloadTask> queryAllCompletedTasksByTag(String tag) {
        return database.queryAllCompletedByTag(tag);
    }

    @Override
    public void addTask(DownloadTask downloadTask) {
        database.addTask(downloadTask);
        notifier.addTask(downloadTask);
    }

    @Override
    public void notifyStateChange(DownloadTask downloadTask) {
        // State changes and progress use the same whole-row update; only the notifier call
        // differs.
        database.updateTask(downloadTask);
        notifier.updateTaskState(downloadTask);
    }

    @Override
    public void removeTask(DownloadTask downloadTask) {
        database.deleteTask(downloadTask.getId());
        notifier.removeTask(downloadTask);
    }

    @Override
    public void updateDownloadProgress(DownloadTask downloadTask) {
        database.updateTask(downloadTask);
        notifier.updateTaskProgress(downloadTask);
    }


    @Override
    public void setDatabase(IDownloadDatabase database) {
        this.database = database;
    }

    @Override
    public void setNotifier(IDownloadNotifier notifier) {
        this.notifier = notifier;
    }
}
