/*
 * Wraps an OkHttp 2 request for the framework's BaseRequest, pairing the built Request with the
 * JSON body string used in its cache key. Callers fill in getBuilder(), whose build() stores the
 * result here, so getRequest returns null until build runs.
 */
package com.prirovio.android.expert.net.okhttp;

import com.prirovio.android.capvisionframework.net.BaseRequest;
import com.squareup.okhttp.Request;

public class OkhttpRequest extends BaseRequest {

    public Request request;
    public Request.Builder builder;
    public String requestBody;

    public OkhttpRequest() {
        builder = new Builder();
    }

    @Override
    public String buildCacheKey() {
        try {
            return request.uri().getPath() + requestBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Request.Builder getBuilder() {
        return builder;
    }

    public Request getRequest() {
        return request;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setBuilder(Request.Builder builder) {
        this.builder = builder;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Builder that keeps the built request on the enclosing {@link OkhttpRequest}.
     */
    public class Builder extends Request.Builder {
        @Override
        public Request build() {
            request = super.build();
            return request;
        }
    }
}
