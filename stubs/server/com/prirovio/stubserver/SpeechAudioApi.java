package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;

/**
 * Talks: playing a recorded talk ("works"), live rooms ("live_rooms") with their chat history
 * ("chat_records"), the user's own recorded talks (edit, publish, delete), listening history
 * ("view_records", kept by the play page and the heartbeat), likes ("evaluations"), subscriptions,
 * reports, heartbeats and the uploaded media ("media", served at media?live_id=N).
 * A work marked "paid" answers 0505 (no permission) unless a test granted "work:<live_id>".
 */
public final class SpeechAudioApi {
    static final String NO_PERMISSION = "0505";

    private SpeechAudioApi() {
    }

    public static void register(StubServer server) {
        server.route("api/live/v3/works/homepage", SpeechAudioApi::homepage);
        server.route("api/live/v3/works/speech_outline", req -> ok(new JSONObject()
                .fluentPut("speech_outline", work(req).getString("speech_outline"))));
        server.route("api/live/v3/works/speech_fragments", req -> ok(list(work(req).getJSONArray("speech_fragments"))));
        server.route("api/live/praise_works", req -> ok(new JSONObject().fluentPut("is_praise", liked(req, req.integer("live_id", 0)))));
        server.route("api/live/v3/evaluate/submit", SpeechAudioApi::evaluate);
        server.route("api/live/v5/praise_record", SpeechAudioApi::praiseRecord);
        server.route("api/live/toggle_sub", SpeechAudioApi::toggleSubscribe);
        server.route("api/live/report", SpeechAudioApi::report);
        server.route("api/live/more_live", SpeechAudioApi::moreLive);
        server.route("api/live/live_room", req -> ok(room(req.store.find("live_rooms", "room_id", req.integer("room_id", 0)) != null
                ? req.store.find("live_rooms", "room_id", req.integer("room_id", 0))
                : req.store.find("live_rooms", "roomer_uid", req.integer("roomer_uid", 0)), req)));
        server.route("api/live/offline_live_show", req -> ok(room(req.store.find("live_rooms", "live_id", req.integer("live_id", 0)), req)));
        server.route("api/live/room_status", SpeechAudioApi::roomStatus);
        server.route("api/live/praise", SpeechAudioApi::praiseRoom);
        server.route("api/live/operate_live", SpeechAudioApi::operateLive);
        server.route("api/live/chat_record", SpeechAudioApi::chatRecord);
        server.route("api/live/ban_talk", SpeechAudioApi::banTalk);
        server.route("api/live/v4/speech/pub_list", req -> ownWorks(req, true));
        server.route("api/live/v4/speech/un_pub_list", req -> ownWorks(req, false));
        server.route("api/live/v4/speech/get_edit", req -> ok(liveRecord(ownWork(req), req)));
        server.route("api/live/v4/speech/edit", SpeechAudioApi::edit);
        server.route("api/live/v4/speech/delete", req -> {
            req.store.remove("works", ownWork(req));
            return ok();
        });
        server.route("api/live/view_record", SpeechAudioApi::viewRecord);
        server.route("api/live/clear_view_record", req -> {
            for (JSONObject row : req.store.findAll("view_records", "uid", uid(req))) {
                req.store.remove("view_records", row);
            }
            return ok();
        });
        server.route("api/data/stat/live_heartbeat", SpeechAudioApi::heartbeat);
        server.route("api/data/stat/viewpoint_heartbeat", req -> record(req, "heartbeats", "viewpoint_id"));
        server.route("api/data/stat/download_record", req -> record(req, "downloads", "live_id"));
        server.route("py/resume_upload/media", SpeechAudioApi::upload);
        server.route("media", req -> {
            JSONObject media = req.store.find("media", "live_id", req.str("live_id"));
            return media == null ? fail(LOGIC_ERROR, "no media") : media.getString("content").getBytes(StandardCharsets.ISO_8859_1);
        });
    }

    private static String uid(Req req) {
        return req.user().getString("uid");
    }

    private static JSONObject work(Req req) {
        JSONObject work = req.store.find("works", "live_id", req.integer("live_id", 0));
        if (work == null) {
            throw new IllegalArgumentException("no work " + req.str("live_id"));
        }
        return work;
    }

    /** A work of the signed-in user. */
    private static JSONObject ownWork(Req req) {
        JSONObject work = work(req);
        if (!Objects.equals(work.getString("author_uid"), uid(req))) {
            throw new IllegalArgumentException("not your work");
        }
        return work;
    }

    private static JSONArray list(JSONArray rows) {
        return rows == null ? new JSONArray() : rows;
    }

    private static String mediaUrl(Req req, JSONObject work) {
        String url = work.getString("works_media_url");
        return url == null || url.startsWith("http") ? url : "http://" + req.header("Host") + "/" + url;
    }

    private static boolean liked(Req req, int liveId) {
        for (JSONObject row : req.store.findAll("evaluations", "live_id", liveId)) {
            if (row.getString("uid").equals(uid(req))) {
                return row.getIntValue("is_useful_for_me") == 1;
            }
        }
        return false;
    }

    private static boolean subscribed(Req req, Object roomerUid) {
        for (JSONObject row : req.store.findAll("subscriptions", "roomer_uid", roomerUid)) {
            if (row.getString("uid").equals(uid(req))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> published(Req req) {
        return req.store.findAll("works", "published", true);
    }

    /** OtherWork rows: the other published works matching field = value, at most three. */
    private static JSONArray others(Req req, JSONObject work, String field) {
        JSONArray rows = new JSONArray();
        for (JSONObject other : published(req)) {
            if (rows.size() < 3 && other != work && Objects.equals(other.get(field), work.get(field))) {
                rows.add(new JSONObject()
                        .fluentPut("live_id", other.get("live_id"))
                        .fluentPut("works_name", other.get("works_name"))
                        .fluentPut("guest_uid", other.get("author_uid"))
                        .fluentPut("guest_name", other.get("author_name"))
                        .fluentPut("guest_title", other.get("author_desc"))
                        .fluentPut("square_material", other.get("square_material"))
                        .fluentPut("works_duration", other.get("works_duration"))
                        .fluentPut("works_listen_count", other.get("works_listen_count"))
                        .fluentPut("works_useful_count", other.get("useful_count")));
            }
        }
        return rows;
    }

    /** AudioWork of the play page; opening it counts a listen and enters the listening history. */
    static String homepage(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject work = work(req);
            if (work.getBooleanValue("paid") && !store.has(uid(req), "work:" + work.get("live_id"))) {
                return fail(NO_PERMISSION, "无权限收听");
            }
            work.put("works_listen_count", work.getIntValue("works_listen_count") + 1);
            viewRow(req, work.getIntValue("live_id"));
            JSONObject data = work.clone();
            data.keySet().removeAll(List.of("published", "paid"));
            return ok(data.fluentPut("works_media_url", mediaUrl(req, work))
                    .fluentPut("is_subscribed", subscribed(req, work.get("author_uid")))
                    .fluentPut("is_useful_for_me", liked(req, work.getIntValue("live_id")) ? 1 : 0)
                    .fluentPut("author_works_list", others(req, work, "author_uid"))
                    .fluentPut("category_works_list", others(req, work, "category_id"))
                    .fluentPut("recommend_works_list", others(req, work, "live_type")));
        }
    }

    private static JSONObject viewRow(Req req, int liveId) {
        for (JSONObject row : req.store.findAll("view_records", "live_id", liveId)) {
            if (row.getString("uid").equals(uid(req))) {
                row.put("time", System.currentTimeMillis());
                return row;
            }
        }
        return req.store.add("view_records", new JSONObject().fluentPut("uid", uid(req)).fluentPut("live_id", liveId)
                .fluentPut("stop_seconds", 0).fluentPut("time", System.currentTimeMillis()));
    }

    /** is_useful_for_me 1 likes the work, 2 finds it not useful, 0 clears the vote; useful_count follows. */
    static String evaluate(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject work = work(req);
            int useful = req.integer("is_useful_for_me", 0);
            boolean before = liked(req, work.getIntValue("live_id"));
            if (useful < 0 || useful > 2) {
                return fail(LOGIC_ERROR, "评价无效");
            }
            for (JSONObject row : store.findAll("evaluations", "live_id", work.get("live_id"))) {
                if (row.getString("uid").equals(uid(req))) {
                    store.remove("evaluations", row);
                }
            }
            if (useful != 0) store.add("evaluations", new JSONObject().fluentPut("uid", uid(req)).fluentPut("live_id", work.get("live_id"))
                    .fluentPut("is_useful_for_me", useful).fluentPut("tags", req.params.get("tags"))
                    .fluentPut("comment", req.str("comment")).fluentPut("time", System.currentTimeMillis()));
            if (before != (useful == 1)) {
                work.put("useful_count", work.getIntValue("useful_count") + (useful == 1 ? 1 : -1));
            }
            return ok();
        }
    }

    /** PraisedRecordData: the liked works, newest like first, as CommonWork (type 0). */
    static String praiseRecord(Req req) {
        List<JSONObject> likes = new ArrayList<>();
        for (JSONObject row : req.store.findAll("evaluations", "uid", uid(req))) {
            if (row.getIntValue("is_useful_for_me") == 1) {
                likes.add(row);
            }
        }
        likes.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("time")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject like : Store.page(likes, req.integer("offset", 0), req.integer("count", 20))) {
            JSONObject work = req.store.find("works", "live_id", like.get("live_id"));
            if (work != null) {
                rows.add(new JSONObject().fluentPut("id", work.get("live_id")).fluentPut("type", 0)
                        .fluentPut("title", work.get("works_name")).fluentPut("uid", work.get("author_uid"))
                        .fluentPut("username", work.get("author_name")).fluentPut("user_title", work.get("author_desc"))
                        .fluentPut("image", work.get("square_material")).fluentPut("during_time", work.get("works_duration"))
                        .fluentPut("listen_count", work.get("works_listen_count")).fluentPut("useful_count", work.get("useful_count")));
            }
        }
        return ok(new JSONObject().fluentPut("count", likes.size()).fluentPut("live_task", rows));
    }

    static String toggleSubscribe(Req req) {
        Store store = req.store;
        synchronized (store) {
            int roomerUid = req.integer("roomer_uid", 0);
            if (store.account(roomerUid) == null) {
                return fail(LOGIC_ERROR, "讲者不存在");
            }
            boolean now = !subscribed(req, roomerUid);
            if (now) {
                store.add("subscriptions", new JSONObject().fluentPut("uid", uid(req)).fluentPut("roomer_uid", roomerUid));
            } else {
                for (JSONObject row : store.findAll("subscriptions", "roomer_uid", roomerUid)) {
                    if (row.getString("uid").equals(uid(req))) {
                        store.remove("subscriptions", row);
                    }
                }
            }
            return ok(new JSONObject().fluentPut("is_subscribed", now));
        }
    }

    /** Keeps the report as sent; the live room's report has no reason field, so its reason is "". */
    static String report(Req req) {
        req.store.add("reports", new JSONObject(req.params).fluentPut("uid", uid(req)));
        return ok();
    }

    /** MoreLive rows: the roomer's published works. */
    static String moreLive(Req req) {
        return ok(moreLives(req, req.integer("roomer_uid", 0), req.integer("offset", 0), req.integer("count", 10)));
    }

    private static JSONArray moreLives(Req req, Object roomerUid, int offset, int count) {
        JSONArray rows = new JSONArray();
        List<JSONObject> works = req.store.findAll("works", "author_uid", roomerUid);
        works.removeIf(work -> !work.getBooleanValue("published"));
        for (JSONObject work : Store.page(works, offset, count)) {
            rows.add(new JSONObject().fluentPut("live_id", work.get("live_id")).fluentPut("live_name", work.get("works_name"))
                    .fluentPut("roomer_uid", work.get("author_uid")).fluentPut("roomer_name", work.get("author_name"))
                    .fluentPut("roomer_title", work.get("author_desc")).fluentPut("square_material", work.get("square_material"))
                    .fluentPut("material", work.get("material")).fluentPut("live_type", work.get("live_type"))
                    .fluentPut("status_str", "回放").fluentPut("works_listen_count", work.get("works_listen_count"))
                    .fluentPut("works_useful_count", work.get("useful_count")));
        }
        return rows;
    }

    /** LiveRoom: the stored room, its stream on the media path, and the roomer's other works. */
    private static JSONObject room(JSONObject room, Req req) {
        if (room == null) {
            throw new IllegalArgumentException("no live room");
        }
        return room.clone()
                .fluentPut("rtmp_url", mediaUrl(req, new JSONObject().fluentPut("works_media_url", room.get("rtmp_url"))))
                .fluentPut("more_live", moreLives(req, room.get("roomer_uid"), 0, 10));
    }

    static String roomStatus(Req req) {
        JSONObject room = req.store.find("live_rooms", "live_id", req.integer("live_id", 0));
        return room == null ? fail(LOGIC_ERROR, "直播不存在") : ok(new JSONObject().fluentPut("room_status", room.get("room_status")));
    }

    static String praiseRoom(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject room = store.find("live_rooms", "room_id", req.integer("room_id", 0));
            if (room == null) {
                return fail(LOGIC_ERROR, "直播不存在");
            }
            room.put("praise_count", room.getIntValue("praise_count") + Math.max(1, req.integer("praise_count", 1)));
            return ok();
        }
    }

    /** Only the roomer: start (status 2, now live), stop and recover (paused flag), end (3), cancel (0). */
    static String operateLive(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject room = store.find("live_rooms", "room_id", req.integer("room_id", 0));
            if (room == null || !room.getString("roomer_uid").equals(uid(req))) {
                return fail(LOGIC_ERROR, "无权操作该直播");
            }
            switch (String.valueOf(req.str("operate_type"))) {
                case "start":
                    room.fluentPut("room_status", 2).put("live_start_time", System.currentTimeMillis());
                    break;
                case "stop":
                    room.put("is_paused", true);
                    break;
                case "recover":
                    room.put("is_paused", false);
                    break;
                case "end":
                    room.fluentPut("room_status", 3).put("live_end_time", System.currentTimeMillis());
                    break;
                case "cancel":
                    room.put("room_status", 0);
                    break;
                default:
                    return fail(LOGIC_ERROR, "未知操作");
            }
            return ok();
        }
    }

    /**
     * ChatRecordBean: count messages of the room, oldest first; direction 1 pages back from from_id
     * (0: the newest), any other direction forward from it.
     */
    static String chatRecord(Req req) {
        int fromId = req.integer("from_id", 0), count = req.integer("count", 30);
        boolean back = req.integer("direction", 1) == 1;
        List<JSONObject> rows = req.store.findAll("chat_records", "room_id", req.integer("room_id", 0));
        rows.removeIf(row -> fromId != 0 && (back ? row.getIntValue("id") >= fromId : row.getIntValue("id") <= fromId));
        rows.sort(Comparator.comparingInt(row -> row.getIntValue("id")));
        int from = back ? Math.max(0, rows.size() - count) : 0;
        List<JSONObject> page = Store.page(rows, from, count);
        boolean hasMore = back ? from > 0 : rows.size() > count;
        return ok(new JSONObject().fluentPut("live_chat_record", page).fluentPut("has_more", hasMore));
    }

    /** The roomer deletes a chat message; ban_uid holds the room id when its sender is banned too. */
    static String banTalk(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject message = store.find("chat_records", "id", req.integer("chat_record_id", 0));
            JSONObject room = message == null ? null : store.find("live_rooms", "room_id", message.get("room_id"));
            if (room == null || !room.getString("roomer_uid").equals(uid(req))) {
                return fail(LOGIC_ERROR, "无权删除该消息");
            }
            store.remove("chat_records", message);
            if (req.integer("ban_uid", -1) != -1) {
                store.add("bans", new JSONObject().fluentPut("room_id", room.get("room_id")).fluentPut("uid", message.get("uid")));
            }
            return ok();
        }
    }

    /** LiveRecord of a work for the user's own lists and the editor. */
    private static JSONObject liveRecord(JSONObject work, Req req) {
        return new JSONObject().fluentPut("live_id", work.get("live_id")).fluentPut("works_name", work.get("works_name"))
                .fluentPut("check_status", work.get("check_status")).fluentPut("is_accepted", work.get("is_accepted"))
                .fluentPut("works_duration", work.get("works_duration"))
                .fluentPut("works_duration_in_ms", work.getLongValue("works_duration") * 1000)
                .fluentPut("works_size", work.get("works_size")).fluentPut("works_listen_count", work.get("works_listen_count"))
                .fluentPut("works_useful_count", work.get("useful_count")).fluentPut("works_pub_time", work.get("works_pub_time"))
                .fluentPut("topic_id", work.get("topic_id")).fluentPut("tags", list(work.getJSONArray("tags")))
                .fluentPut("works_category", new JSONObject().fluentPut("category_id", work.get("category_id"))
                        .fluentPut("category_name", work.get("category_name")))
                .fluentPut("square_material", work.get("square_material")).fluentPut("works_material", work.get("material"))
                .fluentPut("media_url", mediaUrl(req, work)).fluentPut("guest_uid", work.get("author_uid"))
                .fluentPut("guest_name", work.get("author_name")).fluentPut("guest_title", work.get("author_desc"));
    }

    /** The signed-in user's works, published or not, last published (then newest) first. */
    static String ownWorks(Req req, boolean published) {
        List<JSONObject> works = req.store.findAll("works", "author_uid", uid(req));
        works.removeIf(work -> work.getBooleanValue("published") != published);
        works.sort(Comparator.comparingLong((JSONObject work) -> work.getLongValue("works_pub_time"))
                .thenComparingInt(work -> work.getIntValue("live_id")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject work : Store.page(works, req.integer("offset", 0), req.integer("count", 20))) {
            rows.add(liveRecord(work, req));
        }
        return ok(rows);
    }

    /**
     * edit_type 0 publishes (a new work when live_id is 0, its media an uploaded one), 1 saves
     * changes to a work as it stands. Answers the work's live_id.
     */
    static String edit(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject account = req.user();
            String name = req.str("works_name");
            if (name == null || name.trim().isEmpty()) {
                return fail(LOGIC_ERROR, "请填写标题");
            }
            long liveId = req.params.getLongValue("live_id");
            JSONObject work = liveId == 0 ? null : store.find("works", "live_id", liveId);
            if (liveId != 0 && (work == null || !work.getString("author_uid").equals(account.getString("uid")))) {
                return fail(LOGIC_ERROR, "作品不存在");
            }
            String media = req.str("media_url");
            if (work == null) {
                if (media == null || !media.contains("media?live_id=")) {
                    return fail(LOGIC_ERROR, "请先上传语音");
                }
                liveId = Long.parseLong(media.substring(media.indexOf("media?live_id=") + 14));
                work = store.add("works", new JSONObject().fluentPut("live_id", liveId).fluentPut("live_type", 0)
                        .fluentPut("author_uid", account.getIntValue("uid")).fluentPut("author_name", account.getString("name"))
                        .fluentPut("author_desc", account.getString("user_title")).fluentPut("check_status", 0)
                        .fluentPut("works_listen_count", 0).fluentPut("useful_count", 0).fluentPut("comment_count", 0)
                        .fluentPut("works_media_url", media));
            }
            JSONObject category = req.params.getJSONObject("works_category");
            if (category != null) {
                work.fluentPut("category_id", category.get("category_id")).put("category_name", category.get("category_name"));
            }
            work.fluentPut("works_name", name).fluentPut("topic_id", req.params.getLongValue("topic_id"))
                    .fluentPut("square_material", req.str("square_material")).fluentPut("tags", req.params.get("tags"))
                    .fluentPut("works_duration", req.integer("works_duration", 0)).fluentPut("works_size", req.params.get("works_size"));
            if (req.integer("edit_type", 1) == 0) {
                work.fluentPut("published", true).put("works_pub_time", System.currentTimeMillis());
            }
            return ok(liveId);
        }
    }

    /**
     * An uploaded file is kept under a new live_id; the reply's data is its address on this server.
     * The app's uploader sends no session (the file host is not the API's), so none is asked for.
     */
    static String upload(Req req) {
        Store store = req.store;
        synchronized (store) {
            if (req.files.isEmpty()) {
                return fail(LOGIC_ERROR, "没有文件");
            }
            int liveId = Math.max(store.nextId("live_id", "works", "media"), 700);
            byte[] bytes = req.files.values().iterator().next();
            store.add("media", new JSONObject().fluentPut("live_id", liveId)
                    .fluentPut("content", new String(bytes, StandardCharsets.ISO_8859_1)));
            return ok("http://" + req.header("Host") + "/media?live_id=" + liveId);
        }
    }

    /** RecordTotalSpeeches: the user's listening history, last listened first. */
    static String viewRecord(Req req) {
        List<JSONObject> views = req.store.findAll("view_records", "uid", uid(req));
        views.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("time")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject view : Store.page(views, req.integer("offset", 0), req.integer("count", 20))) {
            JSONObject work = req.store.find("works", "live_id", view.get("live_id"));
            if (work != null) {
                rows.add(new JSONObject().fluentPut("live_id", work.get("live_id")).fluentPut("live_name", work.get("works_name"))
                        .fluentPut("live_type", 0).fluentPut("roomer_uid", work.get("author_uid"))
                        .fluentPut("roomer_name", work.get("author_name")).fluentPut("roomer_title", work.get("author_desc"))
                        .fluentPut("square_material", work.get("square_material")).fluentPut("stop_seconds", view.get("stop_seconds"))
                        .fluentPut("works_listen_count", work.get("works_listen_count")));
            }
        }
        return ok(new JSONObject().fluentPut("live_view_record", rows));
    }

    /** type 1 (a recorded work) keeps where the user stopped in the listening history; every beat is kept. */
    static String heartbeat(Req req) {
        Store store = req.store;
        synchronized (store) {
            if (req.integer("type", 0) == 1 && store.find("works", "live_id", req.integer("live_id", 0)) != null) {
                viewRow(req, req.integer("live_id", 0)).put("stop_seconds", req.integer("stop_seconds", 0));
            }
            return record(req, "heartbeats", "live_id");
        }
    }

    private static String record(Req req, String table, String field) {
        req.store.add(table, new JSONObject().fluentPut("uid", uid(req)).fluentPut(field, req.str(field))
                .fluentPut("params", new JSONObject(req.params)).fluentPut("time", System.currentTimeMillis()));
        return ok();
    }
}
