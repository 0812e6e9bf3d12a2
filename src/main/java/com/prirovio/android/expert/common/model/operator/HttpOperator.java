/*
 * Turns HttpDataTasks into HTTP requests and runs them through the shared OkHttpExecutor. save and
 * query both send a plain POST via post, upload sends a multipart POST with the task's file map,
 * and update and delete do nothing. Each path builds the request from the task's source
 * destination, data and headers, stores it on the task with setRequest, then hands the whole task
 * to executeHttpRequest.
 */
package com.prirovio.android.expert.common.model.operator;

import com.prirovio.android.capvisionframework.model.operator.IBaseOperator;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;
import com.prirovio.android.capvisionframework.net.IHttpApi;
import com.prirovio.android.expert.net.okhttp.OkHttpExecutor;

/**
 * Http操作类，请重写此类完成Http任务操作
 */

public class HttpOperator implements IBaseOperator {
    private static HttpOperator instance;
    protected IHttpApi mHttpApi;

    public static HttpOperator getInstance() {
        if (instance == null)
            instance = new HttpOperator();
        return instance;
    }

    private HttpOperator() {
        mHttpApi = OkHttpExecutor.getInstance();
    }

    @Override
    public void save(BaseDataTask task) {
        post(task);
    }

    @Override
    public void query(BaseDataTask task) {
        post(task);
    }

    @Override
    public void update(BaseDataTask task) {

    }

    @Override
    public void delete(BaseDataTask task) {

    }

    @Override
    public void upload(BaseDataTask task) {
        // Only HttpDataTask carries setRequest and a file map, so any other task type is rejected
        // before a request is built.
        if (!(task instanceof HttpDataTask))
            throw new IllegalArgumentException("wrong type of DataTask");
        HttpDataTask httpDataTask = (HttpDataTask) task;
        httpDataTask.setRequest(mHttpApi.buildHttpPostMultipart(task.getSource().getSourceDst(), task.getData(), httpDataTask.getFileMap(), task.getHeaders()));
        try {
            mHttpApi.executeHttpRequest(httpDataTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by save and query; it does the same type check as upload, but builds a non-multipart
     * POST.
     */
    private void post(BaseDataTask task) {
        if (!(task instanceof HttpDataTask))
            throw new IllegalArgumentException("wrong type of DataTask");
        HttpDataTask httpDataTask = (HttpDataTask) task;
        httpDataTask.setRequest(mHttpApi.buildHttpPostCall(task.getSource().getSourceDst(), task.getData(), task.getHeaders()));
        try {
            mHttpApi.executeHttpRequest(httpDataTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
