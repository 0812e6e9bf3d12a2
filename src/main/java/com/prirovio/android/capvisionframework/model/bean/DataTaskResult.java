/*
 * Carries the outcome of one data task: response code, server message, task code and a Bundle of
 * parsed values. Parsers fill the Bundle under keys derived from class simple names. The typed
 * getters read them back with the same rule: a single object under the simple name, and a list
 * under the simple name plus "List".
 */
package com.prirovio.android.capvisionframework.model.bean;

import android.os.Bundle;

import com.prirovio.android.capvisionframework.net.ResponseCode;

import java.util.ArrayList;

/**
 * 数据任务结果
 * <p>
 * 网络请求/数据库请求/文件请求的返回数据bean
 *
 */
public class DataTaskResult extends BaseBean {
    public final static int STATE_OK = 0;
    public final static int STATE_CACHE_OK = 1;
    public final static int STATE_PARSE_ERROR = 2;
    public final static int STATE_REQUEST_FAILED = 3;
    public final static int STATE_RESPONSE_ERROR = 4;
    public final static int STATE_NETWORK_UNAVAILABLE = 5;

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * 状态码
     */
    public ResponseCode responseCode;
    /**
     * 消息
     */
    private String message;
    /**
     * 附加数据
     */
    private Bundle data;



    /**
     * The Bundle starts empty, so getters return null or false before a parser fills it;
     * setData(null) would make them throw.
     */
    public DataTaskResult() {
        data = new Bundle();
    }

    @SuppressWarnings("unchecked")
    public <T, C extends Class> T getResultObject(C cls) {
        // For cls User.class the key is "User"; the cast is unchecked, so a wrong T only fails
        // where the caller uses the value.
        if (data.getSerializable(cls.getSimpleName()) != null) {
            return (T) data.getSerializable(cls.getSimpleName());
        } else {
            return null;
        }
    }


    @SuppressWarnings("unchecked")
    public <T,C extends Class> ArrayList<T> getResultList(C cls) {
        // For cls User.class the key is "UserList", matching what SimpleObjectListParser writes.
        if(data.getSerializable(cls.getSimpleName() + "List") != null){
            return (ArrayList<T>)data.getSerializable(cls.getSimpleName() + "List");
        }else{
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getResultList(String key) {
        if(data.getSerializable(key) != null){
            return (ArrayList<T>)data.getSerializable(key);
        }else{
            return null;
        }
    }

    public String getString(String key){
        return data.getString(key);
    }

    /**
     * A missing key gives false.
     */
    public boolean getBooleanValue(String key){
        return data.getBoolean(key);
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    private int taskCode;

}
