/*
 * Implements the framework's HTTP contract on OkHttp 2, and one shared client carries the cookie
 * store, both network interceptors and the timeouts for every call. The build methods turn a URL,
 * parameters and headers into an OkhttpRequest whose built Request is stored inside it.
 * executeHttpRequest may first hand disk-cached text to the task, then reports NO_NETWORK and
 * stops when offline, and otherwise enqueues the stored Request from a thread-pool job.
 * handleResponse then reads the body, turns any status other than 200 into SERVER_ERROR, parses or
 * stores the JSON, and writes it back to the disk cache when the final result code is OK.
 */
package com.prirovio.android.expert.net.okhttp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.app.PriroVioApplication;
import com.prirovio.android.capvisionframework.cache.DiskCache;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;
import com.prirovio.android.capvisionframework.net.BaseRequest;
import com.prirovio.android.capvisionframework.net.IHttpApi;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.net.ThreadPool;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.capvisionframework.util.HttpUtil;
import com.prirovio.android.capvisionframework.util.LogUtil;
import com.prirovio.android.capvisionframework.util.NetworkUtil;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.constant.Config;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public class OkHttpExecutor implements IHttpApi {
    private static final String TAG = "http";
    /**
     * Eager singleton, created when the class loads, so the client and its cookie store are shared
     * by every caller of getInstance.
     */
    private static OkHttpExecutor instance = new OkHttpExecutor();
    public OkHttpClient mOkHttpClient;

    protected OkHttpExecutor() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.setRetryOnConnectionFailure(true);
            mOkHttpClient.networkInterceptors().add(new StethoInterceptor());
            // Copies the request body into a buffer and logs it as UTF-8 under the tag
            // "interceptor"; a request without a body logs an empty string. The original request
            // is then passed on unchanged.
            mOkHttpClient.networkInterceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Buffer requestBuffer = new Buffer();
                    if (chain.request().body() != null) {
                        chain.request().body().writeTo(requestBuffer);
                    }
                    Log.d("interceptor", requestBuffer.readUtf8());
                    return chain.proceed(chain.request());
                }
            });
            CookieManager cookieManager = new CookieManager();
            // Cookies are accepted only from the host that sets them; the default store of
            // CookieManager lives in memory, so cookies last only as long as the process.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            mOkHttpClient.setCookieHandler(cookieManager);
        }
        // Connect and write time out after 15 seconds, reads after 20.
        mOkHttpClient.setConnectTimeout(15L, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(15L, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(20L, TimeUnit.SECONDS);
    }

    @Override
    public void executeHttpRequest(final HttpDataTask dataTask) throws Exception {
        // 若请求会被缓存且存在缓存,先返回缓存数据
        if (dataTask.isCacheResponse()) {
            // The key is the request path joined with its stored JSON body, as built by
            // OkhttpRequest.buildCacheKey.
            String cache = (String) new DiskCache().get(dataTask.getRequest().buildCacheKey());
            BaseParser parser = dataTask.getSource().getParser();
            if (!TextUtils.isEmpty(cache)) {
                if (parser != null) {
                    try {
                        // If parsing the cached text throws, the error is only printed and the
                        // method goes on to the network request.
                        parser.parse(cache, dataTask.getDataTaskResult());
                        dataTask.onSucceed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a parser, the raw cached text goes under the key "cache" in a new
                    // Bundle that replaces the result data.
                    Bundle bundle = new Bundle();
                    bundle.putString("cache", cache);
                    dataTask.getDataTaskResult().setData(bundle);
                    dataTask.onSucceed();
                }
            }
        }
        // The network check comes after cache delivery, so an offline task still gets its cached
        // data first. The offline result is reported through onSucceed with NO_NETWORK, not
        // through onFailed. A cached task that is online may see onSucceed twice: once for the
        // cache and once for the fresh response.
        if (!NetworkUtil.isNetWorkActived(PriroVioApplication.getInstance())) {
            dataTask.getDataTaskResult().setResponseCode(ResponseCode.NO_NETWORK);
            dataTask.onSucceed();
            return;
        }
        // enqueue is already asynchronous, so the pool job only starts the call. Both callbacks
        // run on OkHttp's dispatcher threads, not on the caller's thread.
        ThreadPool.getInstance().execute(() -> {
            // The cast requires a request made by this class's build methods, and getRequest is
            // null unless the builder's build() was called.
            Request request = ((OkhttpRequest) dataTask.getRequest()).getRequest();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Any IOException, such as a failed connect or a timeout, becomes SERVER_ERROR
                    // with no message set.
                    dataTask.getDataTaskResult().setResponseCode(ResponseCode.SERVER_ERROR);
                    dataTask.onFailed();
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    handleResponse(response, dataTask);
                }
            });
        });
    }

    @Override
    public BaseRequest buildHttpGetCall(String url, Map<String, String> requestParams, Map<String, String> headers) {
        // An empty query string leaves the URL unchanged. Unlike the POST builders, this method
        // adds no domain and puts no session fields into the parameters.
        String params = HttpUtil.getQueryStr(requestParams);
        String urlWithParams = url;
        if (!TextUtils.isEmpty(params)) {
            urlWithParams = url + "?" + params;
        }

        OkhttpRequest okhttpRequest = new OkhttpRequest();
        // The returned Request is not needed here, because OkhttpRequest.Builder.build stores it
        // on okhttpRequest.
        okhttpRequest.getBuilder()
                .url(urlWithParams)
                .headers(addHeaders(headers))
                .build();
        return okhttpRequest;
    }

    @Override
    public BaseRequest buildHttpPostCall(String url, Map<String, Object> requestParams) {
        // Passing null headers makes addHeaders add the default JSON Content-Type.
        return buildHttpPostCall(url, requestParams, null);
    }

    @Override
    public BaseRequest buildHttpPostCall(String url, Map<String, Object> requestParams, Map<String, String> headers) {
        // Writes into the caller's map, replacing any existing userid, session_id or role. The map
        // must therefore be mutable and not null. The fallbacks are "0", an empty string and
        // "tourist".
        requestParams.put("userid", SharedPreferenceHelper.getInstance().getString("userId", "0"));
        requestParams.put("session_id", SharedPreferenceHelper.getInstance().getString("session_id", ""));
        requestParams.put("role", SharedPreferenceHelper.getInstance().getString("role", "tourist"));
        String jsonStr = JSON.toJSONString(requestParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        String urlWithParams = url;
        // Only "http:" and "https:" count as absolute; any other URL gets the domain
        // prepended.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            urlWithParams = Config.HTTP_DOMAIN + url;
        }
        OkhttpRequest okhttpRequest = new OkhttpRequest();
        okhttpRequest.getBuilder()
                .url(urlWithParams)
                .post(body)
                .headers(addHeaders(headers))
                .build();

        // The JSON string is kept so that buildCacheKey can pair the path with this exact body.
        okhttpRequest.setRequestBody(jsonStr);
        return okhttpRequest;
    }

    @Override
    public BaseRequest buildHttpPostMultipart(String url, Map<String, Object> params, Map<String, File> fileParams, Map<String, String> headers) {
        // Every file part is labelled image/jpeg, whatever the file holds.
        MediaType stream = MediaType.parse("image/jpeg; charset=utf-8");
        MultipartBuilder builder = new MultipartBuilder();
        for (String key : params.keySet()) {
            // Every value goes through toString, so a null value in params throws; fileParams must
            // not be null either.
            builder.addFormDataPart(key, params.get(key).toString());
        }
        for (String keyStr : fileParams.keySet()) {
            File file = fileParams.get(keyStr);
            builder.addFormDataPart(keyStr, file.getName(), RequestBody.create(stream, file));
        }

        String urlWithParams = url;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            urlWithParams = Config.HTTP_DOMAIN + url;
        }
        // FORM sets the body type to multipart/form-data.
        RequestBody requestBody = builder.type(MultipartBuilder.FORM).build();
        OkhttpRequest okhttpRequest = new OkhttpRequest();
        okhttpRequest.getBuilder()
                .url(urlWithParams)
                .post(requestBody)
                .headers(addHeaders(headers))
                .build();
        return okhttpRequest;
    }

    public Headers addHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();

        // The JSON Content-Type is added only when the caller supplies none.
        if (headers == null || !headers.containsKey("Content-Type")) {
            builder.add("Content-Type", "application/json");
        }
        builder.add("user_id", SharedPreferenceHelper.getInstance().getString("userId", "0"));
        builder.add("session_id", SharedPreferenceHelper.getInstance().getString("session_id"));
        builder.add("ak", "YOUR_ACCESS_KEY");
        builder.add("role", SharedPreferenceHelper.getInstance().getString("role"));
        builder.add("device_id", DeviceUtil.getUniqueId());
        // Caller headers are appended with add, which never replaces, so a caller key such as
        // "role" sends a second value next to the default one.
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }
        }
        return builder.build();
    }

    /**
     * The body can be read only once, so it is read first, before the status code is checked.
     */
    protected void handleResponse(Response response, HttpDataTask task) {
        int responseCode = response.code();
        BaseParser parser = task.getSource().getParser();
        DataTaskResult dataTaskResult = task.getDataTaskResult();
        String json = "";
        try {
            // A failure while reading the body is reported as PARSE_ERROR, carries the exception
            // message, and ends the method before caching.
            json = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            dataTaskResult.setResponseCode(ResponseCode.PARSE_ERROR);
            dataTaskResult.setMessage(e.getMessage());
            task.onFailed();
            return;
        }
        // Only exactly 200 counts as success; for example, 201 or 204 become SERVER_ERROR with the
        // message "response error :201".
        if (responseCode != 200) {
            dataTaskResult.setResponseCode(ResponseCode.SERVER_ERROR);
            dataTaskResult.setMessage("response error :" + responseCode);
            task.onFailed();
        } else {
            LogUtil.w(TAG, "token:" + task.getToken() + "\n result:" + json);
            writeHttpLog(task.getToken() + "--response:" + json);
            if (parser != null) {
                try {
                    // The raw JSON is stored under "data" before parsing, so it stays in the
                    // result even if the parser throws. getData() must return a Bundle that is not
                    // null.
                    dataTaskResult.getData().putString("data", json);
                    parser.parse(json, dataTaskResult);
                    task.onSucceed();
                } catch (Exception e) {
                    e.printStackTrace();
                    writeHttpLog(task.getToken() + "--数据解析错误--" + e.getMessage());
                    dataTaskResult.setResponseCode(ResponseCode.PARSE_ERROR);
                    task.onFailed();
                }
            } else {
                dataTaskResult.getData().putString("data", json);
                task.onSucceed();
            }
        }
        // Caching depends on the result code being OK after parsing. Failed reads return early,
        // and a status other than 200 sets SERVER_ERROR, so neither case is ever cached.
        if (task.isCacheResponse() && !TextUtils.isEmpty(json) && task.getDataTaskResult().getResponseCode() == ResponseCode.OK) {
            String cacheKey = task.getRequest().buildCacheKey();
            if (task.isCacheResponse() && !TextUtils.isEmpty(cacheKey)) {
                new DiskCache().put(cacheKey, json);
            }
        }
    }

    public static OkHttpExecutor getInstance() {
        return instance;
    }

    private String device_id;

    // No-op
    private void writeHttpLog(final String logContent) {
    }
}
