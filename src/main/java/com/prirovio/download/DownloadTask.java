/*
 * Holds one download's url, target file, tag, progress, state and extras, and turns them into a
 * database row. The Builder collects url, tag and extras, then build computes the id from the url
 * and the file path from the base directory plus a url-derived file name. equals and hashCode both
 * use the id alone.
 */
package com.prirovio.download;

import android.content.ContentValues;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One download: its id comes from the url, so two tasks for the same url are the same task (equals
 * compares ids). Extras must be serializable; they are stored as one blob.
 */
public class DownloadTask {
    private int id;
    private String url;
    private String path;
    private String tag;
    /**
     * A new task stays in STATE_IDLE until setState is called.
     */
    private int state = DownloadConstant.STATE_IDLE;
    /**
     * Byte counts are int, so they range up to Integer.MAX_VALUE, about 2 GiB.
     */
    private int soFarBytes;
    private int totalBytes;
    private int downloadId;
    /**
     * extras is never null: it starts empty, and setExtras swaps a null for a new map, so getExtra
     * and putExtra need no check.
     */
    private Map<String, Object> extras = new HashMap<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * The caller's map is kept as is, so later changes to it show in this task.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras == null ? new HashMap<>() : extras;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    /**
     * The extra stored under the simple name of the class, e.g. "AudioInfo".
     */
    public <T> T getExtraInfo(Class<T> clazz) {
        Object extra = extras.get(clazz.getSimpleName());
        // isInstance is false for null, so both an absent key and a value of another type return
        // null instead of throwing.
        return clazz.isInstance(extra) ? clazz.cast(extra) : null;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("url", url);
        values.put("path", path);
        values.put("tag", tag);
        values.put("state", state);
        values.put("soFarBytes", soFarBytes);
        values.put("totalBytes", totalBytes);
        values.put("downloadId", downloadId);
        // The extras are copied into a HashMap first, so the blob always holds a HashMap whatever
        // Map type was set. If serialization fails, ObjectToByte returns null and the column gets
        // null.
        values.put("extras", DownloadUtil.ObjectToByte(new HashMap<>(extras)));
        return values;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so two tasks for the same url with different states or progress
        // are equal.
        return o instanceof DownloadTask && ((DownloadTask) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals.
        return id;
    }

    @Override
    public String toString() {
        return "DownloadTask{id=" + id + ", url=" + url + ", state=" + state + ", " + soFarBytes + "/" + totalBytes + "}";
    }

    public static class Builder {
        private final String baseDownloadDir;
        /**
         * Every setter changes this one task, and build returns that same object, so calls made
         * after build also change the returned task.
         */
        private final DownloadTask task = new DownloadTask();

        public Builder(String baseDownloadDir) {
            this.baseDownloadDir = baseDownloadDir;
        }

        public Builder setUrl(String url) {
            task.url = url;
            return this;
        }

        public Builder setTag(String tag) {
            task.tag = tag;
            return this;
        }

        public Builder putExtra(String key, Serializable value) {
            task.extras.put(key, value);
            return this;
        }

        /**
         * The file goes under the base directory, named after the url.
         */
        public DownloadTask build() {
            // setUrl must come before build, because both the id and the path are computed from
            // url here. A null url gives id 0.
            task.id = DownloadUtil.generateId(task.url);
            task.path = FileDownloadUtils.generateFilePath(baseDownloadDir, FileDownloadUtils.generateFileName(task.url));
            return task;
        }
    }
}
