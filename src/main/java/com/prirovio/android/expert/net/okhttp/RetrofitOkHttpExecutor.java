/*
 * Gives callers unexecuted OkHttp 3 Calls for JSON POST and plain GET requests; the caller then
 * executes or enqueues each Call itself. It uses the same URL rule as OkHttpExecutor: a URL
 * starting with neither "http:" nor "https:" gets Config.HTTP_DOMAIN in front. It also sends the
 * same session values as OkHttpExecutor. Headers are set rather than appended, so a caller's
 * header replaces the default of the same name.
 */
package com.prirovio.android.expert.net.okhttp;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.constant.Config;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RetrofitOkHttpExecutor {
    private static final String TAG = "http";
    /**
     * Eager singleton; all calls share one client and its connection pool.
     */
    private static final RetrofitOkHttpExecutor instance = new RetrofitOkHttpExecutor();
    public OkHttpClient mOkHttpClient;

    protected RetrofitOkHttpExecutor() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.retryOnConnectionFailure();
            Config.getHttpCacheDir();
        }
        // OkHttp 3 clients are immutable, so each newBuilder().build() makes a copy, and the field
        // is reassigned to keep every change. The result is a 20-second read timeout, a 15-second
        // write timeout and a 15-second connect timeout.
        mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(20L, TimeUnit.SECONDS).build();
        mOkHttpClient = mOkHttpClient.newBuilder().writeTimeout(15L, TimeUnit.SECONDS).build();
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(15L, TimeUnit.SECONDS).build();
    }

    public Call newCall(Request request) {
        return mOkHttpClient.newCall(request);
    }


    public Call post(String url, Map<String, Object> requestParams, Map<String, String> headers) {
        // Writes into the caller's map, so it must be mutable and not null; existing userid,
        // session_id and role entries are overwritten.
        requestParams.put("userid", SharedPreferenceHelper.getInstance().getString("userId", "0"));
        requestParams.put("session_id", SharedPreferenceHelper.getInstance().getString("session_id", ""));
        requestParams.put("role", SharedPreferenceHelper.getInstance().getString("role", "tourist"));
        String jsonStr = JSON.toJSONString(requestParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        String urlWithParams = url;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            urlWithParams = Config.HTTP_DOMAIN + url;
        }
        Request request = new Request.Builder()
                .url(urlWithParams)
                .post(body)
                .headers(addHeaders(headers))
                .build();
        return mOkHttpClient.newCall(request);
    }

    /**
     * No query parameters are added, so the URL must already carry any it needs.
     */
    public Call get(String url, Map<String, String> headers) {
        String urlWithParams = url;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            urlWithParams = Config.HTTP_DOMAIN + url;
        }
        Request request = new Request.Builder()
                .url(urlWithParams)
                .get()
                .headers(addHeaders(headers))
                .build();
        return mOkHttpClient.newCall(request);
    }

    public Headers addHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        // set replaces earlier values, so, for example, a caller header {"role": "admin"} sends
        // role admin instead of the stored role, and a caller Content-Type replaces
        // application/json.
        builder.set("Content-Type", "application/json");
        builder.set("user_id", SharedPreferenceHelper.getInstance().getString("userId", "0"));
        builder.set("session_id", SharedPreferenceHelper.getInstance().getString("session_id"));
        builder.set("ak", "YOUR_ACCESS_KEY");
        builder.set("role", SharedPreferenceHelper.getInstance().getString("role"));
        builder.set("device_id", DeviceUtil.getUniqueId());
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                // A caller entry with a null value is skipped, so the default header of that name
                // stays.
                if (headers.get(key) == null) {
                    continue;
                }
                builder.set(key, headers.get(key));
            }
        }
        return builder.build();
    }

    public static RetrofitOkHttpExecutor getInstance() {
        return instance;
    }
}
