/*
 * Carries one data request and its outcome. Callers fill the parameter and header maps and set a
 * Source, and whoever runs the task fills the shared DataTaskResult. It then calls onSucceed or
 * onFailed, which post a Message with what set to SUCCESS or FAIL to the callback, a Handler, so
 * the result is handled on that Handler's thread.
 */
package com.prirovio.android.capvisionframework.model.task;

import android.os.Message;

import com.prirovio.android.capvisionframework.model.IBaseDataCallback;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.source.Source;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 数据任务: request values and headers, the source to read, the result and the callback that
 * receives it (msg.obj is this task).
 */
public class BaseDataTask {
    /**
     * Random per-task id fixed at construction, so two tasks with identical parameters can still
     * be told apart.
     */
    private final String token = UUID.randomUUID().toString();
    private final Map<String, Object> data = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Created once and never replaced, so the code that runs the task writes into the same object
     * that the callback later reads through getDataTaskResult.
     */
    private final DataTaskResult dataTaskResult = new DataTaskResult();
    private Source source;
    private IBaseDataCallback callback;

    public void addNameValue(String name, Object value) {
        data.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public DataTaskResult getDataTaskResult() {
        return dataTaskResult;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setCallback(IBaseDataCallback callback) {
        this.callback = callback;
    }

    public String getToken() {
        return token;
    }

    public void onSucceed() {
        send(IBaseDataCallback.SUCCESS);
    }

    public void onFailed() {
        send(IBaseDataCallback.FAIL);
    }

    /**
     * Without a callback the outcome is dropped; Message.obtain takes a message from the shared
     * pool.
     */
    private void send(int what) {
        if (callback != null)
            callback.sendMessage(Message.obtain(callback, what, this));
    }
}
