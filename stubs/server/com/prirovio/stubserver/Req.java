package com.prirovio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One request: query string and body (JSON as the app's executors send it, form-urlencoded, or
 * multipart for uploads) merged into params, plus the session the app sends in headers
 * (user_id, session_id, role, device_id) and again in the body (userid, session_id, role).
 */
public final class Req {
    public final String path;
    public final Headers headers;
    public final JSONObject params = new JSONObject();
    /** Uploaded files by form field name; the field's param holds the file name. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Store store;

    Req(String path, String query, Headers headers, byte[] body, Store store) {
        this.path = path;
        this.headers = headers;
        this.store = store;
        parseForm(query);
        String type = String.valueOf(headers.getFirst("Content-Type"));
        String text = new String(body, UTF_8).trim();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.contains("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1));
        } else if (text.startsWith("{")) {
            params.putAll(JSON.parseObject(text));
        } else if (text.startsWith("[")) {
            params.put("list", JSON.parseArray(text));
        } else {
            parseForm(text);
        }
    }

    public String str(String name) {
        return params.getString(name);
    }

    public int integer(String name, int fallback) {
        Integer value = params.getInteger(name);
        return value == null ? fallback : value;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** Header first, then the body field of the same meaning. */
    private String either(String header, String field) {
        String value = header(header);
        return value == null || value.isEmpty() ? str(field) : value;
    }

    public String uid() {
        return either("user_id", "userid");
    }

    public String sessionId() {
        return either("session_id", "session_id");
    }

    public String deviceId() {
        return header("device_id");
    }

    /** The logged-in account of this session, or null. */
    public JSONObject account() {
        return store.accountBySession(uid(), sessionId());
    }

    /** The logged-in account; a missing or stale session answers session-invalid. */
    public JSONObject user() {
        JSONObject account = account();
        if (account == null) {
            throw new Api.SessionInvalid();
        }
        return account;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, value.getBytes(ISO_8859_1));
                params.put(name, fileName);
            } else {
                params.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
