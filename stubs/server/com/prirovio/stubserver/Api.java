package com.prirovio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reply envelope that the app's parsers read: {"code":"0000","message":"...","data":...}. */
public final class Api {
    public static final String OK = "0000";
    public static final String MOBILE_EXIST = "0101";
    public static final String LOGIC_ERROR = "0201";
    public static final String SERVER_ERROR = "0202";
    public static final String SESSION_INVALID = "0203";

    /** One endpoint: reads the request, works on the store, returns the reply body (text, or a served file's bytes). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by {@link Req#user()}; the router answers it with {@link #SESSION_INVALID}. */
    public static class SessionInvalid extends RuntimeException {
    }

    private Api() {
    }

    public static String ok() {
        return ok(new JSONObject());
    }

    public static String ok(Object data) {
        return envelope(OK, "success", data);
    }

    public static String fail(String code, String message) {
        return envelope(code, message, null);
    }

    private static String envelope(String code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect);
    }
}
