package com.prirovio.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

/**
 * This is download manager , maybe is a nice tool for manager all of the tasks.
 * 是客户程序员主要使用的对象。
 */

public class KSDownloaderManager implements IDownloader, IDownloadQuery {
    /**
     * Singleton entry point; init must run before getInstance, since construction reads the static
     * context and config.
     */
    private static final String TAG = "KSDownloaderManager";
    private static Context sContext;
    private static DownloadConfig sConfig;
    private IDownloader downloader;
    private IDownloadDatabase database;
    private IDownloadTaskManager taskManager;
    private IDownloadNotifier notifier;
    private static volatile KSDownloaderManager instance;

    /**
     * Init download manager with a default config.
     *
     * @param context
     */
    public static void init(Context context) {
        // With the default config, every component is the default one and downloads go to external
        // storage.
        init(context, new DownloadConfig());
    }

    public static void init(Context context, DownloadConfig downloadConfig) {
        sConfig = downloadConfig;
        sContext = context;
        //Set a context object for FileDownloader, call before any interface
        FileDownloader.init(context);
    }

    public static KSDownloaderManager getInstance() {
        // The null check is repeated inside the lock, so only one thread builds the instance.
        if (instance == null) {
            synchronized (KSDownloaderManager.class) {
                if (instance == null) {
                    instance = new KSDownloaderManager();
                }
            }
        }
        return instance;
    }

    public DownloadTask.Builder create() {
        // Needs init to have run; without it sConfig is null here.
        return create(sConfig.baseDownloadDir);
    }

    public DownloadTask.Builder create(String baseDownloadDir) {
        // An empty or null directory falls back to the external storage root.
        return TextUtils.isEmpty(baseDownloadDir) ? new DownloadTask.Builder(
                Environment.getExternalStorageDirectory().getAbsolutePath()) : new DownloadTask.Builder(baseDownloadDir);
    }

    /**
     * Create a downloader manager from the config, using default components where none are set
     */
    private KSDownloaderManager() {
        // Each component falls back to its default when the config leaves it unset.
        if (sConfig == null) {
            downloader = new DefaultDownloader();
            database = new DefaultDownloadDatabase(sContext);
            taskManager = new DefaultDownloadTaskManager();
            notifier = new DefaultNotifier();
        } else {
            downloader = (sConfig.getDownloader() == null) ? new DefaultDownloader() : sConfig.getDownloader();
            database = (sConfig.getDatabase() == null) ? new DefaultDownloadDatabase(sContext) : sConfig.getDatabase();
            taskManager = (sConfig.getTaskManager() == null) ? new DefaultDownloadTaskManager() : sConfig.getTaskManager();
            notifier = (sConfig.getNotifier() == null) ? new DefaultNotifier() : sConfig.getNotifier();
        }
        // Wiring order matters: the manager needs its database and notifier before the downloader
        // uses it.
        taskManager.setDatabase(database);
        taskManager.setNotifier(notifier);
        downloader.setTaskManager(taskManager);
    }

    /**
     * If the state of task is STATE_COMPLETED when start a task, a new download will not be create.
     *
     * @param downloadTask
     */
    @Override
    public void pendingTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            Log.d(TAG, "Do not start a task which is null!!!!");
            return;
        }
        // Completed tasks are never queued again; they must be removed first to download anew.
        if (downloadTask.getState() == DownloadConstant.STATE_COMPLETED) {
            Log.d(TAG, "Do not start a task which is completed!!!!");
        } else {
            downloader.pendingTask(downloadTask);
        }
    }

    /**
     * If the state of task is STATE_COMPLETED when start a task, nothing to do with !
     *
     * @param downloadTask
     */
    @Override
    public void startTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            Log.d(TAG, "Do not start a task which is null!!!!");
            return;
        }
        if (downloadTask.getState() == DownloadConstant.STATE_COMPLETED) {
            Log.d(TAG, "Do not start a task which is completed!!!!");
        } else {
            downloader.startTask(downloadTask);
        }

    }

    /**
     * If the state of task is STATE_COMPLETED when try pause a task, nothing to do with !
     *
     * @param downloadTask
     */
    @Override
    public void pauseTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            Log.d(TAG, "Do not pause a task which is null!!!!");
            return;
        }
        if (downloadTask.getState() == DownloadConstant.STATE_COMPLETED) {
            Log.d(TAG, "Do not pause a task which is completed!!!!");
        } else {
            downloader.pauseTask(downloadTask);
        }
    }


    /**
     * @param downloadTask
     */
    @Override
    public void removeTask(DownloadTask downloadTask) {
        // There is no null check here, unlike the other actions.
        downloader.removeTask(downloadTask);
    }

    /**
     * Does nothing; the inner downloader gets its manager in the constructor.
     */
    @Override
    public void setTaskManager(IDownloadTaskManager taskManager) {
    }


    /**
     * Query all downloading tasks with the tag, if tag is null or '', query all of the tasks.
     *
     * @param tag
     * @return list of tasks
     */
    @Override
    public List<DownloadTask> queryAllTask(String tag) {
        return TextUtils.isEmpty(tag) ? taskManager.queryAllTasks() :
                taskManager.queryAllTasksByTag(tag);
    }

    /**
     * Query all downloaded tasks with the tag, if tag is null or '', query all of the tasks,
     * Don't check
     * the persistence of a task. if you want check, please use queryCompletedTask(String url)
     *
     * @param tag
     * @return list of tasks
     */
    @Override
    public List<DownloadTask> queryAllCompleted(String tag) {
        return TextUtils.isEmpty(tag) ? taskManager.queryAllCompletedTasks() :
                taskManager.queryAllCompletedTasksByTag(tag);
    }

    /**
     * Query a task with a url, may be null
     *
     * @param url a link to be downloaded.
     * @return a download task with url
     */
    @Override
    public DownloadTask queryTask(String url) {
        // Tasks are looked up by an id derived from the url, so tasks with the same url share one
        // row.
        return TextUtils.isEmpty(url) ? null : database.queryTask(DownloadUtil.generateId(url));
    }

    /**
     * Query a completed task with a url, may be null, it will be check the file's persistence
     *
     * @param url a link to be downloaded.
     * @return a download task with url
     */
    @Override
    public DownloadTask queryCompletedTask(String url) {
        DownloadTask task = queryTask(url);
        if (task != null && task.getState() == DownloadConstant.STATE_COMPLETED) {
            // A completed task whose file is gone is removed and reported as null.
            File file = new File(task.getPath());
            if (!file.exists()) {
                removeTask(task);
                task = null;
            }
        } else {
            task = null;
        }
        return task;
    }

    /**
     * Register a download listener, the listener is for all of the tasks.
     *
     * @param listener a listener
     */
    public void registerListener(IDownloadListener listener) {
        notifier.registerListener(listener);
    }

    /**
     * unRegister a download listener for the default notifier
     *
     * @param listener a listener
     */
    public void unRegisterListener(IDownloadListener listener) {
        notifier.unRegisterListener(listener);
    }

    /**
     * Register a listener, the listener is group by the DownloadTask'id, All of the tasks can be
     * share one listener when then have a same url. DownloadTask just have one id.
     *
     * @param listener a listener
     * @param id       of a DownloadTask
     */
    public void registerListener(IDownloadListener listener, int id) {
        notifier.registerListener(listener, id);
    }

    /**
     * UnRegister a listener. Make sure the id is unique.
     *
     * @param listener a listener
     * @param id       of a task. if sparseArray is empty, the function will be silent.
     */
    public void unRegisterListener(IDownloadListener listener, int id) {
        notifier.unRegisterListener(listener, id);
    }

    /**
     * The tool of Building a custom download manager.
     */
    public static final class DownloadConfig {
        private String baseDownloadDir;
        private IDownloader downloader;
        private IDownloadDatabase database;
        private IDownloadTaskManager taskManager;
        private IDownloadNotifier notifier;

        public String getBaseDownloadDir() {
            return baseDownloadDir;
        }

        public DownloadConfig setBaseDownloadDir(String baseDownloadDir) {
            this.baseDownloadDir = baseDownloadDir;
            return this;
        }

        public IDownloader getDownloader() {
            return downloader;
        }

        public DownloadConfig setDownloader(IDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public IDownloadDatabase getDatabase() {
            return database;
        }

        public DownloadConfig setDatabase(IDownloadDatabase database) {
            this.database = database;
            return this;
        }

        public IDownloadTaskManager getTaskManager() {
            return taskManager;
        }

        public DownloadConfig setTaskManager(IDownloadTaskManager taskManager) {
            this.taskManager = taskManager;
            return this;
        }

        public IDownloadNotifier getNotifier() {
            return notifier;
        }

        public DownloadConfig setNotifier(IDownloadNotifier notifier) {
            this.notifier = notifier;
            return this;
        }

        public DownloadConfig() {
            // All fields start null, meaning use the default component.
            super();
        }
    }
}
