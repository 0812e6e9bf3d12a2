/*
 * Builds OkHttp POST and GET Request objects from name-value pairs and runs a request
 * synchronously; the no-argument execute call relies on state held by the implementation.
 */
package com.prirovio.android.capvisionframework.net;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Http执行器接口<br>
 * 可用于构建一个Request,即一个请求,并根据一个Request执行相应的访问操作
 */
public interface IHttpExecutor {
    Request buildHttpPostCall(String url, ArrayList<NameValuePair> params);


    Request buildHttpGetCall(String url, ArrayList<NameValuePair> params);

    /**
     * 执行网络请求中一个同步执行的请求
     */
    void executeHttpRequest() throws Exception;
}
