package com.prirovio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * The server's in-memory data, seeded from seed.json beside this class: every top-level array is
 * a table of rows (JSON objects), every top-level object a single record (e.g. "version").
 * Entitlements (membership, VIP, paid content) are not seeded: nobody has one until a test grants it.
 */
public final class Store {
    static final String SEED = "stubs/server/com/prirovio/stubserver/seed.json";

    private final JSONObject db;
    private final Map<String, Set<String>> entitlements = new HashMap<>();

    public Store(String json) {
        db = JSON.parseObject(json);
    }

    /** A fresh store from seed.json: as a class path resource, else from the source tree. */
    public static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(SEED));
            return new Store(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** The rows of a table (a copy of the list; the rows themselves are live). */
    public synchronized List<JSONObject> list(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    private JSONArray table(String name) {
        JSONArray rows = db.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            db.put(name, rows);
        }
        return rows;
    }

    /** A single record such as "version"; created empty if absent. */
    public synchronized JSONObject record(String name) {
        JSONObject record = db.getJSONObject(name);
        if (record == null) {
            record = new JSONObject();
            db.put(name, record);
        }
        return record;
    }

    public synchronized List<JSONObject> findAll(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : list(table)) {
            if (Objects.equals(row.getString(field), value == null ? null : String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> found = findAll(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Appends a row; a row without "id" gets the next free one. */
    public synchronized JSONObject add(String table, JSONObject row) {
        if (!row.containsKey("id")) {
            row.put("id", nextId("id", table));
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JSONObject row) {
        return table(table).remove(row);
    }

    /** One more than the highest number in this field across the given tables. */
    public synchronized int nextId(String field, String... tables) {
        int max = 0;
        for (String t : tables) {
            for (JSONObject row : list(t)) {
                Integer n = row.getInteger(field);
                max = Math.max(max, n == null ? 0 : n);
            }
        }
        return max + 1;
    }

    /** The items of one page; offset and size as the app sends them. */
    public static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + Math.max(size, 0))));
    }

    public JSONObject account(Object uid) {
        return find("accounts", "uid", uid);
    }

    public JSONObject accountByPhone(String phone) {
        return find("accounts", "phone", phone);
    }

    /** The account whose uid and current session both match; null for none or an empty session. */
    public synchronized JSONObject accountBySession(String uid, String sessionId) {
        JSONObject account = account(uid);
        if (account == null || sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        return sessionId.equals(account.getString("session_id")) ? account : null;
    }

    /** Starts a new session for the account (the old one stops being valid) and returns its id. */
    public synchronized String newSession(JSONObject account) {
        String sessionId = UUID.randomUUID().toString();
        account.put("session_id", sessionId);
        return sessionId;
    }

    /** Test-only: gives an account an entitlement such as "vip" or "topic:12". */
    public synchronized void grant(Object uid, String what) {
        entitlements.computeIfAbsent(String.valueOf(uid), k -> new HashSet<>()).add(what);
    }

    /** False unless a test granted it. */
    public synchronized boolean has(Object uid, String what) {
        return entitlements.getOrDefault(String.valueOf(uid), Set.of()).contains(what);
    }
}
