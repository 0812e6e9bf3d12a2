/*
 * Wraps an OkHttp Call together with what its caller needs to handle the reply: whether to cache
 * it, the parser for its body, and a cache key. exec hands the whole object to
 * KSRetrofitCaller.exec.
 */
package com.prirovio.android.expert.retrofit;

import com.prirovio.android.expert.retrofit.parser.IBaseParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One request built by KSRetrofit, with its parser and cache settings; KSRetrofitCaller runs it.
 */
public class KSRetrofitCall<T> {

    private Call call;

    private boolean isCacheResponse;

    private IBaseParser dataParser;

    private String cacheKey;

    public KSRetrofitCall(Call call, boolean isCacheResponse, IBaseParser dataParser, Type returnType, String cacheKey) {
        this.call = call;
        this.isCacheResponse = isCacheResponse;
        this.dataParser = dataParser;
        this.cacheKey = cacheKey;
    }

    public KSRetrofitCaller.KSObservable<T> exec() {
        return KSRetrofitCaller.exec(this);
    }

    /**
     * Blocks the calling thread until the reply arrives; an OkHttp Call runs only once, so a
     * second execute throws.
     */
    public Response execute() throws IOException {
        return call.execute();
    }

    public boolean isCacheResponse() {
        return isCacheResponse;
    }

    public IBaseParser getDataParser() {
        return dataParser;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
