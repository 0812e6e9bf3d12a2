/*
 * Read-only lookups of tasks by tag, or of a single task by url.
 */
package com.prirovio.download;

import java.util.List;

public interface IDownloadQuery {
    List<DownloadTask> queryAllTask(String tag);

    List<DownloadTask> queryAllCompleted(String tag);

    DownloadTask queryTask(String url);

    DownloadTask queryCompletedTask(String url);
}
