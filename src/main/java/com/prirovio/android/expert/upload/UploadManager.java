/*
 * A single shared instance runs each upload task on a pool thread. It posts the files one at a
 * time as multipart forms with OkHttp and stores each reply's data string at the file's index.
 * Progress and outcome go back on the main thread: progress listeners, looked up by task id, see
 * byte counts and state changes, and the task's callback gets onFinished or onFailed. complete and
 * fail let the caller set the final state afterwards.
 */
package com.prirovio.android.expert.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.net.ThreadPool;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the files of a task one after another, each to its url, and keeps the address each
 * upload answers with (the "data" of its reply) in the task's results.
 */
public class UploadManager {

    public static final int STATE_WAITING = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_COMPLETED = 2;
    public static final int STATE_FAILED = -1;

    private static final UploadManager instance = new UploadManager();

    private final OkHttpClient client = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A plain HashMap; listeners are never removed here, so each stays registered until another is
     * added under the same id.
     */
    private final Map<Long, ProgressListener> progressListeners = new HashMap<>();

    public static UploadManager getInstance() {
        return instance;
    }

    //one listener per upload id; a new one replaces the old
    public void addProgressListener(long id, ProgressListener listener) {
        progressListeners.put(id, listener);
    }

    public void upload(UploadTask task) {
        task.state = STATE_UPLOADING;
        // Total size is summed before starting so progress can be shown as a fraction; for
        // example, files of 300 and 700 bytes give totalLength 1000.
        for (String path : task.paths) {
            if (!TextUtils.isEmpty(path)) {
                task.totalLength += new File(path).length();
            }
        }
        notifyProgress(task);
        // The network work runs on the pool, and only the callbacks are posted to the main looper.
        ThreadPool.getInstance().execute(() -> {
            try {
                // urls and paths are paired by index, so urls needs at least as many entries as
                // paths.
                for (int i = 0; i < task.paths.size(); i++) {
                    String path = task.paths.get(i);
                    // an empty path is not uploaded and leaves an empty result
                    task.results[i] = TextUtils.isEmpty(path) ? "" : uploadFile(task.urls.get(i), new File(path));
                    // Progress moves one whole file at a time, not per byte sent; with the example
                    // above it goes 0, 300, 1000.
                    task.totalProgress += TextUtils.isEmpty(path) ? 0 : new File(path).length();
                    notifyProgress(task);
                }
                handler.post(() -> task.callback.onFinished(task));
            } catch (Exception e) {
                // The first failing file ends the loop; later files are not tried and their
                // results stay null.
                e.printStackTrace();
                handler.post(() -> {
                    // The callback runs first, and then fail sets STATE_FAILED and notifies the
                    // progress listeners.
                    task.callback.onFailed("上传失败");
                    task.fail();
                });
            }
        });
    }

    private String uploadFile(String url, File file) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("upload failed: " + response.code());
            }
            // The reply must be JSON; its data field, read as a string, becomes the file's result,
            // and a missing field gives null.
            return JSON.parseObject(response.body().string()).getString("data");
        }
    }

    private void notifyProgress(UploadTask task) {
        // The lookup happens on the main thread when the post runs, so a listener added after the
        // upload began still gets later updates.
        handler.post(() -> {
            ProgressListener listener = progressListeners.get(task.id);
            if (listener != null) {
                listener.onProgress(task);
            }
        });
    }

    public interface ProgressListener {
        void onProgress(UploadTask task);
    }

    /**
     * Abstract with empty defaults, so a caller overrides only the outcome it handles.
     */
    public static abstract class UploadCallback {

        public void onFinished(UploadTask task) {
        }

        public void onFailed(String error) {
        }
    }

    public static class UploadTask {

        private long id;
        private List<String> urls;
        private List<String> paths;
        private UploadCallback callback;
        private String[] results;
        private int state = STATE_WAITING;
        private long totalLength;
        private long totalProgress;
        private boolean publish;
        private LiveRecord liveRecord;

        public UploadTask(long id, List<String> urls, List<String> paths, UploadCallback callback) {
            this.id = id;
            this.urls = urls;
            this.paths = paths;
            this.callback = callback;
            // One slot per path, each null until that file finishes.
            this.results = new String[paths.size()];
        }

        //the caller's own step after the upload succeeded
        public void complete() {
            state = STATE_COMPLETED;
            // Like every state change, this notifies listeners through a main-thread post.
            getInstance().notifyProgress(this);
        }

        public void fail() {
            state = STATE_FAILED;
            getInstance().notifyProgress(this);
        }

        public long getId() {
            return id;
        }

        public String[] getResults() {
            return results;
        }

        public int getState() {
            return state;
        }

        public long getTotalLength() {
            return totalLength;
        }

        public long getTotalProgress() {
            return totalProgress;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }

        public LiveRecord getLiveRecord() {
            return liveRecord;
        }

        public void setLiveRecord(LiveRecord liveRecord) {
            this.liveRecord = liveRecord;
        }

        @Override
        public String toString() {
            return "UploadTask{id=" + id + ", state=" + state + ", progress=" + totalProgress + "/" + totalLength + "}";
        }
    }
}
