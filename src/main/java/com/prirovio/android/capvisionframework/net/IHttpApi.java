package com.prirovio.android.capvisionframework.net;

import com.prirovio.android.capvisionframework.model.task.HttpDataTask;

import java.io.File;
import java.util.Map;

/**
 * Http网络请求模块的顶层接口,所有关于http的访问必须实现此接口
 */
public interface IHttpApi {

    /**
     * 执行网络请求中一个同步执行的请求
     * @param task
     */
    void executeHttpRequest(HttpDataTask task) throws Exception;


    /**
     * post调用
     * 参数为http请求参数
     *
     * @param url
     * @param params
     */
    BaseRequest buildHttpPostCall(String url, Map<String,Object> params);

    /**
     * post调用
     * 参数为http请求参数
     *
     * @param url
     * @param params
     */
    BaseRequest buildHttpPostCall(String url, Map<String,Object> params,Map<String,String> headers);

    /**
     * post调用
     * 参数为http请求参数（文件）
     *
     * @param url
     * @param params
     */
    BaseRequest buildHttpPostMultipart(String url, Map<String,Object> params,Map<String, File> files, Map<String,String> headers);

    /**
     * get调用
     * 参数为http请求参数
     *
     * @param url
     * @param params
     */
    BaseRequest buildHttpGetCall(String url, Map<String,String> params,Map<String,String> headers);
}
