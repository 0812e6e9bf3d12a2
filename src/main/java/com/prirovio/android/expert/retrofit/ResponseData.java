/*
 * Holds one parsed server reply: a status code, a message, typed data, and a flag for whether it
 * came from the disk cache. The code never holds null or an empty string, and success means
 * exactly "0000".
 */
package com.prirovio.android.expert.retrofit;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Body returned by the server: the data and its status code.
 */

public class ResponseData<T> extends BaseBean {

    public static final String CODE_MOBILE_EXIST = "0101";
    public static final String CODE_BUSINESS_LOGIN_ERROR = "0201";
    public static final String CODE_SERVER_ERROR = "0202";
    public static final String CODE_SESSION_INVALID = "0203";
    public static final String CODE_SESSION_INVALID_2 = "0402";

    public static final String CODE_LIVE_CANNOT_ACCESS = "0505";
    public static final String CODE_SUCCEED = "0000";
    public static final String CODE_PARSE_ERROR = "parse_failed";
    public static final String CODE_FAILED = "failed";
    private String message;

    /**
     * Defaults to failed, so a reply whose parser never sets a code counts as unsuccessful.
     */
    private String code = CODE_FAILED;

    private T data;

    private boolean isCacheData;//is cache data ?

    public void setCode(String code) {
        // Null or empty input becomes "failed", so getCode never returns null.
        if (TextUtils.isEmpty(code)) {
            this.code = CODE_FAILED;
        } else {
            this.code = code;
        }
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSucceed() {
        return CODE_SUCCEED.equals(code);
    }

    /**
     * Copies code and message but not isCacheData, so the result always reads as fresh data.
     */
    public <R> ResponseData<R> transformData(R data) {
        ResponseData<R> responseData = new ResponseData<>();
        responseData.setCode(code);
        responseData.setMessage(message);
        responseData.setData(data);
        return responseData;
    }

    @Override
    public String toString() {
        return "ResponseData{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                ", isCacheData=" + isCacheData +
                '}';
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof ResponseData)) {
            // Non-ResponseData arguments, including null, are handed to BaseBean's equals.
            return super.equals(obj);
        } else {
            ResponseData<T> other = (ResponseData<T>) obj;
            // Compares data by toString, not by equals; a null data or message on either side
            // is equal only to a null on the other side.
            T thisData = getData();
            T otherData = other.getData();
            // Two lists whose toString output matches are equal, even if they hold different
            // objects. getCode is never null, so calling equals on it is valid.
            return TextUtils.equals(thisData == null ? null : thisData.toString(), otherData == null ? null : otherData.toString()) && getCode().equals(other.getCode()) && TextUtils.equals(getMessage(), other.getMessage());
        }
    }
}
