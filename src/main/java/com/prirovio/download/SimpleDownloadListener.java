/*
 * Listener whose callbacks do nothing, so subclasses override only the events they need.
 */
package com.prirovio.download;

public class SimpleDownloadListener implements IDownloadListener {
    @Override
    public void onStateChanged(DownloadTask downloadTask) {

    }

    @Override
    public void onTaskProgress(DownloadTask downloadTask) {

    }
}
