/*
 * Runs at most one download at a time on top of FileDownloader and queues the rest in the order
 * they were added. pendingTask queues a task, and checkPendingTasks starts the oldest queued task
 * whenever the slot is free. The shared listener maps each FileDownloader callback back to its
 * DownloadTask through realTaskMap and reports changes through the task manager. When the running
 * task completes, fails, is paused or is removed, the slot is freed and the next queued task
 * starts.
 */
package com.prirovio.download;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.LinkedHashMap;

public class DefaultDownloader implements IDownloader {

    private IDownloadTaskManager taskManager;

    /**
     * Keyed by task id, it holds waiting tasks and also the running one, which stays here until it
     * completes, fails, is paused or is removed. Example: queuing A then B starts A while the map
     * holds A and B; when A completes it is dropped and B starts.
     */
    private LinkedHashMap<Integer, DownloadTask> pendingTaskMap = new LinkedHashMap<>();

    /**
     * Keyed by the id FileDownloader assigns in startTask, so the listener callbacks can find
     * their DownloadTask.
     */
    private SparseArray<DownloadTask> realTaskMap = new SparseArray<>();

    private DownloadTask downloadingTask;

    private FileDownloader downloader;

    public IDownloadTaskManager getTaskManager() {
        return taskManager;
    }

    @Override
    public void setTaskManager(IDownloadTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public DefaultDownloader() {
        downloader = FileDownloader.getImpl();
    }

    @Override
    public void pendingTask(DownloadTask downloadTask) {
        downloadTask.setState(DownloadConstant.STATE_PENDING);
        // Queuing a task that is already in the map does not add or start it again, but it is
        // still saved and announced below.
        if (!pendingTaskMap.containsKey(downloadTask.getId())) {
            pendingTaskMap.put(downloadTask.getId(), downloadTask);
            checkPendingTasks();
        }
        taskManager.addTask(downloadTask);
    }

    @Override
    public void startTask(final DownloadTask downloadTask) {
        BaseDownloadTask realTask = downloader.create(downloadTask.getUrl())
                .setPath(TextUtils.isEmpty(downloadTask.getPath()) ? "" :
                        downloadTask.getPath()).setListener(listener);
        downloadTask.setDownloadId(realTask.getId());
        realTask.start();
        realTaskMap.put(realTask.getId(), downloadTask);
        taskManager.notifyStateChange(downloadTask);
        downloadTask.setState(DownloadConstant.STATE_DOWNLOADING);
    }

    @Override
    public void pauseTask(final DownloadTask downloadTask) {
        downloadTask.setState(DownloadConstant.STATE_PAUSED);
        // The state changes at once, while the pause, the queue removal and the hand-off to the
        // next task run in the runnable given to bindService.
        downloader.bindService(new Runnable() {
            @Override
            public void run() {
                if (downloadTask.getDownloadId() != 0) {
                    downloader.pause(downloadTask.getDownloadId());
                }
                pendingTaskMap.remove(downloadTask.getId());
                if (downloadTask.equals(downloadingTask)) {
                    downloadingTask = null;
                    //检查等待的下载任务，查找开始新的下载任务。
                    checkPendingTasks();
                }
                taskManager.notifyStateChange(downloadTask);
            }
        });
    }

    @Override
    public void removeTask(final DownloadTask downloadTask) {
        pendingTaskMap.remove(downloadTask.getId());
        downloader.bindService(new Runnable() {
            @Override
            public void run() {
                downloader.pause(downloadTask.getDownloadId());
                // Unlike pause, removal also clears the download's data for the task's path, and
                // the task manager then deletes the stored row.
                downloader.clear(downloadTask.getDownloadId(),downloadTask.getPath());
                if (downloadTask.equals(downloadingTask)) {
                    downloadingTask = null;
                    checkPendingTasks();
                }

                //the task removed, not running
                downloadTask.setState(DownloadConstant.STATE_REMOVED);
                taskManager.removeTask(downloadTask);
            }
        });
    }


    private void checkPendingTasks() {
        // Takes the first entry of the LinkedHashMap, so queued tasks start in the order they were
        // added.
        if (downloadingTask == null && pendingTaskMap.size() > 0) {
            downloadingTask = pendingTaskMap.entrySet().iterator().next().getValue();
            startTask(downloadingTask);
        }
    }

    /**
     * One listener is shared by every FileDownloader task; callbacks whose id is not in
     * realTaskMap only log.
     */
    private FileDownloadListener listener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DownloadTask downloadTask = realTaskMap.get(task.getId());
            if (downloadTask != null) {
                downloadTask.setSoFarBytes(soFarBytes);
                downloadTask.setTotalBytes(totalBytes);
                taskManager.updateDownloadProgress(downloadTask);
            }
            Log.d("DefaultDownloader","progress -> "+downloadTask);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DownloadTask downloadTask = realTaskMap.get(task.getId());
            if (downloadTask != null) {
                pendingTaskMap.remove(downloadTask.getId());
                downloadTask.setState(DownloadConstant.STATE_COMPLETED);
                // Sets the downloaded bytes to the total so a completed task reads as full, for
                // example 0 of 5000 becomes 5000 of 5000.
                downloadTask.setSoFarBytes(downloadTask.getTotalBytes());
                taskManager.notifyStateChange(downloadTask);
                if (downloadTask.equals(downloadingTask)) {
                    downloadingTask = null;
                    checkPendingTasks();
                }
            }
            Log.d("DefaultDownloader",
                "completed -> " + downloadTask);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Only records the pause; pauseTask is what frees the slot and starts the next task.
            DownloadTask downloadTask = realTaskMap.get(task.getId());
            if (downloadTask != null) {
                downloadTask.setState(DownloadConstant.STATE_PAUSED);
                taskManager.notifyStateChange(downloadTask);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            DownloadTask downloadTask = realTaskMap.get(task.getId());
            if (downloadTask != null) {
                // Handled like completion: the task leaves the queue and, if it was running, the
                // next queued task starts.
                pendingTaskMap.remove(downloadTask.getId());
                downloadTask.setState(DownloadConstant.STATE_ERROR);
                taskManager.notifyStateChange(downloadTask);
                if (downloadTask.equals(downloadingTask)) {
                    downloadingTask = null;
                    checkPendingTasks();
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

}
