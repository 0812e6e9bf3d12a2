/*
 * Serves the listening screens from the in-memory Store: register first copies the seeded talk and
 * live-room rows into the shared "works" and "live_rooms" tables, skipping keys already there, and
 * then binds each route to a handler. Read handlers keep the published works, split them into
 * talks and short viewpoints by their "short" flag, sort them, cut the page that offset and count
 * ask for, and reshape each row into the fields the client reads. Write handlers add or remove
 * Store rows; support and submitInterests hold the store's lock while they do it.
 */
package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;

/**
 * Listening: the recommended, hot, new and classified talks, search, speakers, audio viewpoints,
 * series and topics, wishes, interests, applications to speak, comments, the old conference screens
 * (sign-up and paid minutes: "conference:<id>" is bought only when a test grants it) and the
 * viewpoint module. Talks are the "works" rows of {@link SpeechAudioApi}; this part's own talks
 * (short viewpoints: "short": true) are seeded as "speech_works" and join "works" at start, as the
 * coming live rooms of "speech_live_rooms" join "live_rooms".
 */
public final class SpeechApi {
    private SpeechApi() {
    }

    public static void register(StubServer server) {
        join(server.store(), "speech_works", "works", "live_id");
        join(server.store(), "speech_live_rooms", "live_rooms", "room_id");
        server.route("api/live/v5/recommend", SpeechApi::recommend);
        server.route("api/live/hot", SpeechApi::hot);
        server.route("api/live/category", SpeechApi::categories);
        server.route("api/live/v5/category_list", SpeechApi::categoryList);
        server.route("api/live/search", req -> ok(new JSONObject().fluentPut("list", speeches(talks(req, w ->
                contains(w.getString("works_name"), req.str("query")) || contains(w.getString("author_name"), req.str("query")))))));
        server.route("api/live/new_list", req -> ok(speeches(Store.page(newest(talks(req, w -> true)), 0, 20))));
        server.route("api/live/forecast", SpeechApi::forecast);
        server.route("api/live/relative_live", SpeechApi::relative);
        server.route("api/live/history_meeting_list", req -> ok(speeches(page(req, newest(talks(req,
                w -> w.getIntValue("live_type") == 1))))));
        server.route("api/live/live_comment/list", SpeechApi::comments);
        server.route("api/live/live_comment/put", SpeechApi::comment);
        server.route("api/live/v3/evaluate/get", SpeechApi::evaluation);
        server.route("api/live/v2/guest/tag", req -> ok(req.store.list("speech_guest_tags")));
        server.route("api/live/v2/guest/list", SpeechApi::guests);
        server.route("api/live/v2/guest/detail", SpeechApi::guest);
        server.route("api/live/v2/guest/live_list", SpeechApi::guestContent);
        server.route("api/live/v2/viewpoint/tag", req -> ok(req.store.list("speech_viewpoint_tags")));
        server.route("api/live/v2/viewpoint/list", SpeechApi::viewpoints);
        server.route("api/live/v5/short_live/homepage", req -> ok(shortPage(req, "category_id", req.integer("category_id", 0))));
        server.route("api/live/v5/short_live/guest_homepage", req -> ok(shortTopics(page(req, shorts(req,
                w -> w.getIntValue("author_uid") == req.integer("guest_id", 0))))));
        server.route("api/live/v5/short_live/detail", SpeechApi::shortDetail);
        server.route("api/live/v5/topic/detail", SpeechApi::topicPage);
        server.route("api/live/v5/subject/homepage", req -> ok(new JSONObject()
                .fluentPut("series", Store.page(seriesList(req), 0, 3)).fluentPut("topics", Store.page(topics(req), 0, 3))));
        server.route("api/live/v5/series/list", req -> ok(page(req, seriesList(req))));
        server.route("api/live/v5/series/detail", SpeechApi::seriesDetail);
        server.route("api/live/v5/topic/list", req -> ok(page(req, topics(req))));
        server.route("api/live/v5/topic/discuss", SpeechApi::topicDiscuss);
        server.route("api/live/wish/my", SpeechApi::myWishes);
        server.route("api/live/wish/list", SpeechApi::wishes);
        server.route("api/live/wish/support", SpeechApi::support);
        server.route("api/live/wish/put", SpeechApi::wish);
        server.route("api/live/interest/list", SpeechApi::interests);
        server.route("api/live/interest/submit", SpeechApi::submitInterests);
        server.route("api/live/v4/speech/category", req -> ok(classes(req)));
        server.route("api/live/apply_for_live/get", req -> {
            JSONObject apply = req.store.find("speech_applies", "uid", uid(req));
            return apply == null ? ok() : ok(apply);
        });
        server.route("api/live/apply_for_live/put", SpeechApi::apply);
        server.route("api/project/client/propose_demand", SpeechApi::proposeNeed);
        server.route("api/live/conference/list", SpeechApi::conferences);
        server.route("api/live/conference/paid_list", SpeechApi::conferencePaidList);
        server.route("api/live/conference/search", req -> ok(conferencePage(req, c -> contains(c.getString("title"), req.str("query")))));
        server.route("api/live/conference/detail", SpeechApi::conferenceDetail);
        server.route("api/live/conference/apply", req -> conferenceRequest(req, "apply"));
        server.route("api/live/conference/purchase", req -> conferenceRequest(req, "purchase"));
        server.route("api/live/conference/email", SpeechApi::email);
        server.route("api/live/conference/send_email", SpeechApi::sendEmail);
        ViewpointApi.register(server);
    }

    /** Adds this part's seeded rows to the table of another part, once. */
    private static void join(Store store, String from, String to, String key) {
        for (JSONObject row : store.list(from)) {
            if (store.find(to, key, row.get(key)) == null) {
                store.add(to, row);
            }
        }
    }

    static String uid(Req req) {
        return req.user().getString("uid");
    }

    /** The signed-in user's uid, or null for a request without a valid session. */
    static String viewer(Req req) {
        JSONObject account = req.account();
        return account == null ? null : account.getString("uid");
    }

    static boolean contains(String text, String query) {
        return query != null && !query.isEmpty() && text != null && text.toLowerCase().contains(query.toLowerCase());
    }

    /** The page that offset and count ask for. */
    static <T> List<T> page(Req req, List<T> rows) {
        return Store.page(rows, req.integer("offset", 0), req.integer("count", 20));
    }

    private static List<JSONObject> works(Req req, boolean shortOnes, Predicate<JSONObject> filter) {
        List<JSONObject> rows = req.store.list("works");
        rows.removeIf(w -> !w.getBooleanValue("published") || w.getBooleanValue("short") != shortOnes || !filter.test(w));
        return rows;
    }

    /** Published talks (not short viewpoints) that pass the filter. */
    static List<JSONObject> talks(Req req, Predicate<JSONObject> filter) {
        return works(req, false, filter);
    }

    static List<JSONObject> shorts(Req req, Predicate<JSONObject> filter) {
        return works(req, true, filter);
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject w) -> w.getLongValue("works_pub_time")).reversed());
        return rows;
    }

    private static List<JSONObject> mostListened(List<JSONObject> rows) {
        rows.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("works_listen_count")).reversed());
        return rows;
    }

    /** Speeches (also the list rows of search, classify, forecast and salons). */
    static JSONArray speeches(List<JSONObject> works) {
        JSONArray rows = new JSONArray();
        for (JSONObject w : works) {
            rows.add(moreLive(w).fluentPut("material", w.get("material")).fluentPut("hot_index", w.getIntValue("works_listen_count")));
        }
        return rows;
    }

    /** A talk's length as the lists show it beside their clock icon, e.g. "10:00". */
    static String duration(JSONObject w) {
        int seconds = w.getIntValue("works_duration");
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    static JSONObject moreLive(JSONObject w) {
        return new JSONObject().fluentPut("live_id", w.get("live_id")).fluentPut("live_name", w.get("works_name"))
                .fluentPut("live_type", w.get("live_type")).fluentPut("roomer_uid", w.get("author_uid"))
                .fluentPut("roomer_name", w.get("author_name")).fluentPut("roomer_title", w.get("author_desc"))
                .fluentPut("square_material", w.get("square_material")).fluentPut("live_duration", w.get("works_duration"))
                .fluentPut("status_str", duration(w)).fluentPut("works_create_time", w.get("works_pub_time"))
                .fluentPut("works_listen_count", w.get("works_listen_count")).fluentPut("works_useful_count", w.get("useful_count"));
    }

    static JSONArray moreLives(List<JSONObject> works) {
        JSONArray rows = new JSONArray();
        works.forEach(w -> rows.add(moreLive(w)));
        return rows;
    }

    static JSONArray shortTopics(List<JSONObject> works) {
        JSONArray rows = new JSONArray();
        for (JSONObject w : works) {
            rows.add(new JSONObject().fluentPut("live_id", w.get("live_id")).fluentPut("works_name", w.get("works_name"))
                    .fluentPut("category_id", w.get("category_id")).fluentPut("guest_id", w.get("author_uid"))
                    .fluentPut("guest_name", w.get("author_name")).fluentPut("guest_title", w.get("author_desc"))
                    .fluentPut("guest_avatar", w.get("author_avatar")).fluentPut("media_url", w.get("works_media_url"))
                    .fluentPut("work_outline", w.get("speech_desc")).fluentPut("works_duration", w.get("works_duration"))
                    .fluentPut("works_listen_count", w.get("works_listen_count")).fluentPut("works_useful_count", w.get("useful_count"))
                    .fluentPut("works_pub_time", w.get("works_pub_time")));
        }
        return rows;
    }

    /** RecommendHomeData: focus pictures and the newest talks, viewpoints, articles, topics and series up to "time". */
    static String recommend(Req req) {
        String time = req.str("time");
        long anchor = time == null || time.isEmpty() ? System.currentTimeMillis() : Long.parseLong(time);
        List<JSONObject> feed = new ArrayList<>();
        for (JSONObject w : talks(req, w -> w.getIntValue("live_type") == 0)) {
            feed.add(card(0, w.get("live_id"), w.get("works_name"), w).fluentPut("during_time", w.get("works_duration"))
                    .fluentPut("listen_count", w.get("works_listen_count")).fluentPut("useful_count", w.get("useful_count"))
                    .fluentPut("image", w.get("square_material")).fluentPut("first_publish_time", w.get("works_pub_time")));
        }
        for (JSONObject w : shorts(req, w -> true)) {
            feed.add(card(2, w.get("live_id"), w.get("works_name"), w).fluentPut("first_publish_time", w.get("works_pub_time")));
        }
        for (JSONObject a : req.store.list("speech_articles")) {
            feed.add(card(3, a.get("id"), a.get("title"), req.store.find("works", "author_uid", a.get("author_uid")))
                    .fluentPut("first_publish_time", a.get("create_time")));
        }
        for (JSONObject t : topics(req)) {
            feed.add(card(4, t.get("topic_id"), t.get("topic_title"), null).fluentPut("gather_id", t.get("topic_id"))
                    .fluentPut("image", t.get("topic_img")).fluentPut("user_count", t.get("topic_user_count"))
                    .fluentPut("live_count", t.get("live_count")).fluentPut("first_publish_time", t.get("topic_pub_time")));
        }
        for (JSONObject s : seriesList(req)) {
            feed.add(card(5, s.get("series_id"), s.get("series_title"), null).fluentPut("gather_id", s.get("series_id"))
                    .fluentPut("image", s.get("series_img")).fluentPut("user_count", s.get("user_count"))
                    .fluentPut("live_count", s.get("series_count")).fluentPut("first_publish_time", s.get("series_pub_time")));
        }
        feed.removeIf(c -> c.getLongValue("first_publish_time") > anchor);
        feed.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("first_publish_time")).reversed());
        return ok(new JSONObject().fluentPut("time", anchor).fluentPut("live_fp", req.store.list("speech_focus"))
                .fluentPut("live_new", page(req, feed)).fluentPut("live_up_right_status", upRight(req))
                .fluentPut("is_show_consultant", req.account() != null && "consultant".equals(req.account().getString("role")) ? "1" : "0"));
    }

    /** The listening home's top-right button: C "my talks" for a speaker, B after an application to speak, else A. */
    private static String upRight(Req req) {
        String viewer = viewer(req);
        if (viewer != null && !talks(req, w -> viewer.equals(w.getString("author_uid"))).isEmpty()) {
            return "C";
        }
        return viewer != null && req.store.find("speech_applies", "uid", viewer) != null ? "B" : "A";
    }

    private static JSONObject card(int type, Object id, Object title, JSONObject author) {
        JSONObject card = new JSONObject().fluentPut("type", type).fluentPut("id", id).fluentPut("title", title);
        if (author != null) {
            card.fluentPut("uid", author.get("author_uid")).fluentPut("username", author.get("author_name"))
                    .fluentPut("user_title", author.get("author_desc"));
        }
        return card;
    }

    /** Hot talks: "total" by listens; day, week and month by the users who listened in that period. */
    static String hot(Req req) {
        String type = String.valueOf(req.str("hot_type"));
        long days = type.equals("day") ? 1 : type.equals("week") ? 7 : type.equals("month") ? 30 : 0;
        if (days == 0) {
            return ok(speeches(page(req, mostListened(talks(req, w -> true)))));
        }
        long since = System.currentTimeMillis() - days * 86_400_000L;
        List<JSONObject> rows = talks(req, w -> listeners(req, w, since) > 0);
        rows.sort(Comparator.comparingLong((JSONObject w) -> listeners(req, w, since)).reversed());
        List<JSONObject> shown = page(req, rows);
        JSONArray speeches = speeches(shown);
        for (int i = 0; i < shown.size(); i++) {
            speeches.getJSONObject(i).put("hot_index", listeners(req, shown.get(i), since));
        }
        return ok(speeches);
    }

    private static long listeners(Req req, JSONObject work, long since) {
        return req.store.findAll("view_records", "live_id", work.get("live_id")).stream()
                .filter(v -> v.getLongValue("time") >= since).count();
    }

    /** The categories with their number of published talks. */
    static JSONArray classes(Req req) {
        JSONArray rows = new JSONArray();
        for (JSONObject c : req.store.list("speech_categories")) {
            rows.add(c.clone().fluentPut("total_count",
                    talks(req, w -> Objects.equals(w.get("category_id"), c.get("category_id"))).size()));
        }
        return rows;
    }

    static String categories(Req req) {
        return ok(new JSONObject().fluentPut("live_category", classes(req)));
    }

    /** ClassifyDetailListSpeech: type 1 newest talks, 2 most listened, 3 short viewpoints, 4 articles. */
    static String categoryList(Req req) {
        int category = req.integer("category_id", 0);
        Predicate<JSONObject> inCategory = w -> w.getIntValue("category_id") == category;
        List<JSONObject> articles = req.store.findAll("speech_articles", "category_id", category);
        List<JSONObject> rows;
        switch (req.integer("type", 1)) {
            case 2:
                rows = mostListened(talks(req, inCategory));
                break;
            case 3:
                rows = newest(shorts(req, inCategory));
                break;
            case 4:
                rows = new ArrayList<>();
                for (JSONObject a : articles) {
                    rows.add(new JSONObject().fluentPut("live_id", a.get("id")).fluentPut("works_name", a.get("title"))
                            .fluentPut("works_pub_time", a.get("create_time")));
                }
                break;
            default:
                rows = newest(talks(req, inCategory));
        }
        return ok(new JSONObject().fluentPut("list", speeches(page(req, rows)))
                .fluentPut("list_count", talks(req, inCategory).size()).fluentPut("short_live_count", shorts(req, inCategory).size())
                .fluentPut("article_count", articles.size()));
    }

    /** ForecastTotalSpeeches ("live_forecast"): the live rooms not yet started, soonest first. */
    static String forecast(Req req) {
        List<JSONObject> rooms = req.store.list("live_rooms");
        rooms.removeIf(r -> r.getLongValue("live_plan_start_time") < System.currentTimeMillis());
        rooms.sort(Comparator.comparingLong(r -> r.getLongValue("live_plan_start_time")));
        JSONArray rows = new JSONArray();
        for (JSONObject r : page(req, rooms)) {
            rows.add(new JSONObject().fluentPut("live_id", r.get("live_id")).fluentPut("live_name", r.get("room_name"))
                    .fluentPut("room_id", r.get("room_id")).fluentPut("room_type", r.get("room_type"))
                    .fluentPut("live_type", r.get("live_type")).fluentPut("live_status", r.get("room_status"))
                    .fluentPut("roomer_uid", r.get("roomer_uid")).fluentPut("roomer_name", r.get("roomer_name"))
                    .fluentPut("roomer_title", r.get("roomer_title")).fluentPut("square_material", r.get("square_material"))
                    .fluentPut("material", r.get("material")).fluentPut("plan_start_time", r.get("live_plan_start_time")));
        }
        return ok(new JSONObject().fluentPut("live_forecast", rows));
    }

    /** Other talks of the same category. */
    static String relative(Req req) {
        JSONObject work = req.store.find("works", "live_id", req.integer("live_id", 0));
        if (work == null) {
            return fail(LOGIC_ERROR, "作品不存在");
        }
        return ok(moreLives(page(req, newest(talks(req, w -> w != work && Objects.equals(w.get("category_id"), work.get("category_id")))))));
    }

    /** LiveComment rows, newest first: direction 1 older than from_id, 0 newer. */
    static String comments(Req req) {
        int from = req.integer("from_id", Integer.MAX_VALUE);
        boolean older = req.integer("direction", 1) == 1;
        List<JSONObject> rows = req.store.findAll("speech_comments", "live_id", req.integer("live_id", 0));
        rows.removeIf(c -> older ? c.getIntValue("id") >= from : c.getIntValue("id") <= from);
        rows.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        return ok(Store.page(rows, 0, Math.min(req.integer("count", 10), rows.size())));
    }

    static String comment(Req req) {
        JSONObject account = req.user();
        String text = req.str("comment");
        if (text == null || text.trim().isEmpty()) {
            return fail(LOGIC_ERROR, "评论不能为空");
        }
        if (req.store.find("works", "live_id", req.integer("live_id", 0)) == null) {
            return fail(LOGIC_ERROR, "作品不存在");
        }
        req.store.add("speech_comments", new JSONObject().fluentPut("id", req.store.nextId("id", "speech_comments"))
                .fluentPut("live_id", req.integer("live_id", 0)).fluentPut("uid", account.get("uid"))
                .fluentPut("username", account.get("name")).fluentPut("comment", text).fluentPut("time", System.currentTimeMillis()));
        return ok();
    }

    /** EvaluateSpeech from the "evaluations" that the submit of SpeechAudioApi keeps: 1 useful, 2 not useful. */
    static String evaluation(Req req) {
        String uid = uid(req);
        int liveId = req.integer("live_id", 0);
        int useful = 0, unUseful = 0, mine = 0;
        Set<String> myTags = new HashSet<>();
        for (JSONObject e : req.store.findAll("evaluations", "live_id", liveId)) {
            useful += e.getIntValue("is_useful_for_me") == 1 ? 1 : 0;
            unUseful += e.getIntValue("is_useful_for_me") == 2 ? 1 : 0;
            if (uid.equals(e.getString("uid"))) {
                mine = e.getIntValue("is_useful_for_me");
                JSONArray tags = e.getJSONArray("tags");
                if (tags != null) {
                    tags.forEach(t -> myTags.add(String.valueOf(t)));
                }
            }
        }
        Set<String> names = new java.util.LinkedHashSet<>();
        req.store.record("speech_evaluate").getJSONArray("tags").forEach(t -> names.add(String.valueOf(t)));
        names.addAll(myTags);
        JSONArray tags = new JSONArray();
        names.forEach(t -> tags.add(new JSONObject().fluentPut("tag", t).fluentPut("select", myTags.contains(t))));
        return ok(new JSONObject().fluentPut("live_id", liveId).fluentPut("is_useful_for_me", mine)
                .fluentPut("useful_count", useful).fluentPut("un_useful_count", unUseful).fluentPut("tags", tags));
    }

    private static boolean subscribed(Req req, Object roomerUid) {
        String viewer = viewer(req);
        return viewer != null && req.store.findAll("subscriptions", "roomer_uid", roomerUid).stream()
                .anyMatch(s -> viewer.equals(s.getString("uid")));
    }

    private static JSONObject guestRow(Req req, JSONObject guest) {
        JSONObject account = req.store.account(guest.get("uid"));
        JSONObject work = req.store.find("works", "author_uid", guest.get("uid"));
        return new JSONObject().fluentPut("uid", guest.get("uid"))
                .fluentPut("username", account == null ? null : account.get("name"))
                .fluentPut("user_title", work == null ? null : work.get("author_desc")).fluentPut("user_avatar", guest.get("avatar"))
                .fluentPut("live_count", talks(req, w -> Objects.equals(w.get("author_uid"), guest.get("uid"))).size())
                .fluentPut("is_subscribed", subscribed(req, guest.get("uid")) ? 1 : 0);
    }

    /** RecommendGuest rows of a speaker tag; type_id 0 lists every speaker. */
    static String guests(Req req) {
        int tag = req.integer("type_id", 0);
        JSONArray rows = new JSONArray();
        List<JSONObject> guests = req.store.list("speech_guests");
        guests.removeIf(g -> tag != 0 && !g.getJSONArray("tag_ids").contains(tag));
        page(req, guests).forEach(g -> rows.add(guestRow(req, g)));
        return ok(rows);
    }

    static String guest(Req req) {
        JSONObject guest = req.store.find("speech_guests", "uid", req.integer("guest_uid", 0));
        if (guest == null) {
            return fail(LOGIC_ERROR, "嘉宾不存在");
        }
        Predicate<JSONObject> own = w -> Objects.equals(w.get("author_uid"), guest.get("uid"));
        return ok(guestRow(req, guest).fluentPut("guest_desc", guest.get("guest_desc")).fluentPut("guest_label", guest.get("guest_label"))
                .fluentPut("guest_industry", guest.get("guest_industry")).fluentPut("lives", moreLives(newest(talks(req, own))))
                .fluentPut("liveCount", talks(req, own).size()).fluentPut("shortLiveCount", shorts(req, own).size())
                .fluentPut("articleCount", req.store.findAll("speech_articles", "author_uid", guest.get("uid")).size()));
    }

    /** MoreLive rows of a speaker: type 2 short viewpoints, 3 articles. */
    static String guestContent(Req req) {
        int guest = req.integer("guest_uid", 0);
        if (req.integer("type", 2) == 3) {
            JSONArray rows = new JSONArray();
            for (JSONObject a : req.store.findAll("speech_articles", "author_uid", guest)) {
                rows.add(new JSONObject().fluentPut("live_id", a.get("id")).fluentPut("live_name", a.get("title"))
                        .fluentPut("works_create_time", a.get("create_time")));
            }
            return ok(rows);
        }
        return ok(moreLives(newest(shorts(req, w -> w.getIntValue("author_uid") == guest))));
    }

    private static JSONObject viewpoint(Req req, JSONObject w) {
        JSONObject source = req.store.find("works", "live_id", w.get("source_live_id"));
        return new JSONObject().fluentPut("id", w.get("live_id")).fluentPut("title", w.get("works_name"))
                .fluentPut("duration", w.get("works_duration")).fluentPut("media_url", w.get("works_media_url"))
                .fluentPut("roomer_uid", w.get("author_uid")).fluentPut("username", w.get("author_name"))
                .fluentPut("user_title", w.get("author_desc")).fluentPut("user_avatar", w.get("author_avatar"))
                .fluentPut("square_material", w.get("square_material"))
                .fluentPut("live_task_id", source == null ? 0 : source.get("live_id"))
                .fluentPut("live_name", source == null ? "" : source.get("works_name"))
                .fluentPut("is_live_public", source != null && source.getBooleanValue("published") && source.getIntValue("live_type") == 0);
    }

    /** ViewpointList of a viewpoint tag; viewpoint_id puts that one on top. */
    static String viewpoints(Req req) {
        int tag = req.integer("type_id", 0);
        JSONArray rows = new JSONArray();
        newest(page(req, shorts(req, w -> w.getIntValue("viewpoint_tag_id") == tag))).forEach(w -> rows.add(viewpoint(req, w)));
        JSONObject data = new JSONObject().fluentPut("viewpoints", rows);
        JSONObject top = req.store.find("works", "live_id", req.integer("viewpoint_id", 0));
        if (top != null && top.getBooleanValue("short")) {
            data.put("top_viewpoint", viewpoint(req, top));
        }
        return ok(data);
    }

    /** ViewpointIndustryPageData: the short viewpoints whose field has the value, with their header. */
    private static JSONObject shortPage(Req req, String field, int value) {
        List<JSONObject> all = newest(shorts(req, w -> w.getIntValue(field) == value));
        Set<Object> guests = new HashSet<>();
        all.forEach(w -> guests.add(w.get("author_uid")));
        JSONObject category = req.store.find("speech_categories", "category_id", value);
        return new JSONObject().fluentPut("live_list", shortTopics(page(req, all))).fluentPut("live_count", all.size())
                .fluentPut("guest_count", guests.size()).fluentPut("type_name", category == null ? null : category.get("category"))
                .fluentPut("type_img", category == null ? null : category.get("category_image_url"));
    }

    static String shortDetail(Req req) {
        JSONObject work = req.store.find("works", "live_id", req.integer("live_id", 0));
        if (work == null || !work.getBooleanValue("short")) {
            return fail(LOGIC_ERROR, "观点不存在");
        }
        return ok(shortPage(req, "category_id", work.getIntValue("category_id"))
                .fluentPut("live_task", shortTopics(List.of(work)).get(0)));
    }

    static String topicPage(Req req) {
        JSONObject topic = req.store.find("speech_topics", "topic_id", req.integer("topic_id", 0));
        if (topic == null) {
            return fail(LOGIC_ERROR, "话题不存在");
        }
        return ok(shortPage(req, "topic_id", topic.getIntValue("topic_id")).fluentPut("topic_title", topic.get("topic_title"))
                .fluentPut("topic_img", topic.get("topic_img")));
    }

    /** Topic rows with their number of speakers and viewpoints. */
    static List<JSONObject> topics(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : req.store.list("speech_topics")) {
            List<JSONObject> works = newest(shorts(req, w -> Objects.equals(w.get("topic_id"), t.get("topic_id"))));
            Set<Object> users = new HashSet<>();
            works.forEach(w -> users.add(w.get("author_uid")));
            rows.add(t.clone().fluentPut("topic_user_count", users.size()).fluentPut("live_count", works.size())
                    .fluentPut("last_task_time", works.isEmpty() ? t.get("topic_pub_time") : works.get(0).get("works_pub_time")));
        }
        rows.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("last_task_time")).reversed());
        return rows;
    }

    static String topicDiscuss(Req req) {
        JSONObject topic = null;
        for (JSONObject t : topics(req)) {
            topic = t.getIntValue("topic_id") == req.integer("topic_id", 0) ? t : topic;
        }
        if (topic == null) {
            return fail(LOGIC_ERROR, "话题不存在");
        }
        int topicId = topic.getIntValue("topic_id");
        String viewer = viewer(req);
        JSONArray works = new JSONArray();
        for (JSONObject w : page(req, newest(shorts(req, w -> w.getIntValue("topic_id") == topicId)))) {
            boolean useful = viewer != null && req.store.findAll("evaluations", "live_id", w.get("live_id")).stream()
                    .anyMatch(e -> viewer.equals(e.getString("uid")) && e.getIntValue("is_useful_for_me") == 1);
            works.add(new JSONObject().fluentPut("live_id", w.get("live_id")).fluentPut("title", w.get("works_name"))
                    .fluentPut("uid", w.get("author_uid")).fluentPut("username", w.get("author_name"))
                    .fluentPut("user_title", w.get("author_desc")).fluentPut("user_avatar", w.get("author_avatar"))
                    .fluentPut("duration", w.get("works_duration")).fluentPut("media_url", w.get("works_media_url"))
                    .fluentPut("pub_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(w.getLongValue("works_pub_time"))))
                    .fluentPut("useful_count", w.get("useful_count"))
                    .fluentPut("comment_count", req.store.findAll("speech_comments", "live_id", w.get("live_id")).size())
                    .fluentPut("is_useful_for_me", useful ? 1 : 0));
        }
        return ok(topic.fluentPut("works", works));
    }

    /** Series rows with their number of talks and speakers, newest update first. */
    static List<JSONObject> seriesList(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : req.store.list("speech_series")) {
            List<JSONObject> works = seriesWorks(req, s);
            Set<Object> users = new HashSet<>();
            works.forEach(w -> users.add(w.get("author_uid")));
            rows.add(s.clone().fluentPut("series_count", works.size()).fluentPut("user_count", users.size())
                    .fluentPut("series_update_time", works.isEmpty() ? s.get("series_pub_time") : newest(works).get(0).get("works_pub_time")));
        }
        rows.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("series_update_time")).reversed());
        return rows;
    }

    private static List<JSONObject> seriesWorks(Req req, JSONObject series) {
        List<JSONObject> works = new ArrayList<>();
        for (Object id : series.getJSONArray("live_ids")) {
            JSONObject w = req.store.find("works", "live_id", id);
            if (w != null && w.getBooleanValue("published")) {
                works.add(w);
            }
        }
        return works;
    }

    static String seriesDetail(Req req) {
        JSONObject series = req.store.find("speech_series", "series_id", req.integer("series_id", 0));
        if (series == null) {
            return fail(LOGIC_ERROR, "系列不存在");
        }
        return ok(new JSONObject().fluentPut("series_title", series.get("series_title")).fluentPut("series_img", series.get("series_img"))
                .fluentPut("live_list", shortTopics(page(req, seriesWorks(req, series)))));
    }

    /**
     * WishListen as the given user sees it: supported and support_time from the "supporters";
     * my_wish_type 0 (host) for a talk the user offered to give, 1 for one to listen to.
     */
    private static JSONObject wishRow(JSONObject wish, String uid) {
        JSONArray supporters = wish.getJSONArray("supporters");
        JSONObject mine = null;
        for (int i = 0; i < supporters.size(); i++) {
            mine = uid != null && uid.equals(supporters.getJSONObject(i).getString("uid")) ? supporters.getJSONObject(i) : mine;
        }
        JSONObject row = wish.clone();
        row.remove("supporters");
        return row.fluentPut("support_count", supporters.size()).fluentPut("supported", mine != null)
                .fluentPut("support_time", mine == null ? 0 : mine.get("time"))
                .fluentPut("my_wish_type", String.valueOf(wish.get("uid")).equals(uid) && wish.getIntValue("type") == 1 ? 0 : 1);
    }

    /** WishListenTotal of everyone's wishes: type 0 newest first, 1 most supported first. */
    static String wishes(Req req) {
        String uid = viewer(req);
        List<JSONObject> rows = new ArrayList<>();
        req.store.list("speech_wishes").forEach(w -> rows.add(wishRow(w, uid)));
        rows.sort(req.integer("type", 0) == 1
                ? Comparator.comparingInt((JSONObject w) -> w.getIntValue("support_count")).reversed()
                : Comparator.comparingLong((JSONObject w) -> w.getLongValue("create_time")).reversed());
        return ok(new JSONObject().fluentPut("wish_list", page(req, rows)));
    }

    /** The wishes the user made or supported, newest first. */
    static String myWishes(Req req) {
        String uid = uid(req);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : req.store.list("speech_wishes")) {
            JSONObject row = wishRow(w, uid);
            if (uid.equals(w.getString("uid")) || row.getBooleanValue("supported")) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject w) -> Math.max(w.getLongValue("create_time"), w.getLongValue("support_time"))).reversed());
        return ok(new JSONObject().fluentPut("wish_list", page(req, rows)));
    }

    /** Supports an open wish, or takes the support back. */
    static String support(Req req) {
        Store store = req.store;
        synchronized (store) {
            String uid = uid(req);
            JSONObject wish = store.find("speech_wishes", "id", req.integer("wish_id", 0));
            if (wish == null || wish.getIntValue("status") != 0) {
                return fail(LOGIC_ERROR, "该心愿不能支持");
            }
            JSONArray supporters = wish.getJSONArray("supporters");
            boolean removed = supporters.removeIf(s -> uid.equals(((JSONObject) s).getString("uid")));
            if (!removed) {
                supporters.add(new JSONObject().fluentPut("uid", uid).fluentPut("time", System.currentTimeMillis()));
            }
            return ok(new JSONObject().fluentPut("is_support", !removed));
        }
    }

    /** main_target_type 0: a talk the user wants to hear, 1: a talk the user wants to give. */
    static String wish(Req req) {
        String uid = uid(req);
        String content = req.str("content");
        int type = req.integer("main_target_type", -1);
        if (content == null || content.trim().isEmpty() || (type != 0 && type != 1)) {
            return fail(LOGIC_ERROR, "请填写心愿");
        }
        req.store.add("speech_wishes", new JSONObject().fluentPut("id", req.store.nextId("id", "speech_wishes"))
                .fluentPut("uid", Integer.parseInt(uid)).fluentPut("type", type).fluentPut("content", content.trim())
                .fluentPut("create_time", System.currentTimeMillis()).fluentPut("status", 0).fluentPut("supporters", new JSONArray()));
        return ok();
    }

    static String interests(Req req) {
        String uid = uid(req);
        JSONArray rows = new JSONArray();
        for (JSONObject c : req.store.list("speech_categories")) {
            boolean chosen = req.store.findAll("speech_interests", "category_id", c.get("category_id")).stream()
                    .anyMatch(i -> uid.equals(i.getString("uid")));
            rows.add(c.clone().fluentPut("is_interested", chosen ? 1 : 0));
        }
        return ok(rows);
    }

    /** Replaces the user's interests with the chosen categories. */
    static String submitInterests(Req req) {
        Store store = req.store;
        synchronized (store) {
            String uid = uid(req);
            JSONArray ids = req.params.getJSONArray("category_ids");
            if (ids == null || ids.isEmpty()) {
                return fail(LOGIC_ERROR, "请至少选择一个兴趣");
            }
            for (Object id : ids) {
                if (store.find("speech_categories", "category_id", id) == null) {
                    return fail(LOGIC_ERROR, "分类不存在");
                }
            }
            store.findAll("speech_interests", "uid", uid).forEach(i -> store.remove("speech_interests", i));
            ids.forEach(id -> store.add("speech_interests", new JSONObject().fluentPut("uid", uid).fluentPut("category_id", id)));
            return ok();
        }
    }

    /** An application to speak; it is then under review (verify_status 1). */
    static String apply(Req req) {
        String uid = uid(req);
        for (String field : new String[]{"room_name", "roomer_title", "plan_live_time", "room_outline"}) {
            if (req.str(field) == null || req.str(field).trim().isEmpty()) {
                return fail(LOGIC_ERROR, "请填写完整");
            }
        }
        JSONObject old = req.store.find("speech_applies", "uid", uid);
        if (old != null) {
            req.store.remove("speech_applies", old);
        }
        req.store.add("speech_applies", new JSONObject().fluentPut("uid", uid).fluentPut("room_name", req.str("room_name"))
                .fluentPut("roomer_title", req.str("roomer_title")).fluentPut("plan_live_time", req.str("plan_live_time"))
                .fluentPut("room_outline", req.str("room_outline")).fluentPut("verify_status", 1));
        return ok();
    }

    static String proposeNeed(Req req) {
        String content = req.str("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(LOGIC_ERROR, "请填写需求");
        }
        req.store.add("speech_demands", new JSONObject().fluentPut("uid", uid(req)).fluentPut("content", content)
                .fluentPut("time", System.currentTimeMillis()));
        return ok();
    }

    private static boolean bought(Req req, Object conferenceId) {
        String viewer = viewer(req);
        return viewer != null && req.store.has(viewer, "conference:" + conferenceId);
    }

    private static boolean requested(Req req, Object conferenceId, String kind) {
        String viewer = viewer(req);
        return viewer != null && req.store.findAll("speech_conference_requests", "conference_id", conferenceId).stream()
                .anyMatch(r -> viewer.equals(r.getString("uid")) && kind.equals(r.getString("kind")));
    }

    /** A conference as this user sees it: apply_status 1 signed up, buy_status 1 requested, 2 bought. */
    private static JSONObject conference(Req req, JSONObject c) {
        Object id = c.get("conference_id");
        JSONObject row = c.clone();
        row.remove("paragraph_list");
        return row.fluentPut("start_time_str", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getLongValue("start_time")))
                .fluentPut("apply_status", requested(req, id, "apply") ? 1 : 0)
                .fluentPut("buy_status", bought(req, id) ? 2 : requested(req, id, "purchase") ? 1 : 0)
                .fluentPut("participate_status", 0);
    }

    private static JSONObject conferencePage(Req req, Predicate<JSONObject> filter) {
        JSONArray rows = new JSONArray();
        boolean purchased = false;
        for (JSONObject c : req.store.list("speech_conferences")) {
            purchased |= bought(req, c.get("conference_id"));
            if (filter.test(c)) {
                rows.add(conference(req, c));
            }
        }
        return new JSONObject().fluentPut("conference_list", rows).fluentPut("is_purchased", purchased ? 1 : 0);
    }

    /** ConferenceData of the paid conferences: coming ones and past ones. */
    static String conferences(Req req) {
        JSONArray forecast = new JSONArray(), history = new JSONArray();
        for (JSONObject c : req.store.list("speech_conferences")) {
            if (!c.getBooleanValue("free")) {
                (c.getIntValue("status") == 1 ? forecast : history).add(conference(req, c));
            }
        }
        return ok(new JSONObject().fluentPut("forecast", forecast).fluentPut("history", history).fluentPut("new_history", history)
                .fluentPut("is_purchased", conferencePage(req, c -> false).get("is_purchased")));
    }

    /** type 1: the free conferences, 2: the ones this user bought. */
    static String conferencePaidList(Req req) {
        boolean free = "1".equals(req.str("type"));
        return ok(conferencePage(req, c -> free ? c.getBooleanValue("free") : bought(req, c.get("conference_id"))));
    }

    static String conferenceDetail(Req req) {
        JSONObject c = req.store.find("speech_conferences", "conference_id", req.integer("conference_id", 0));
        if (c == null) {
            return fail(LOGIC_ERROR, "会议不存在");
        }
        JSONObject account = req.account();
        return ok(conference(req, c).fluentPut("paragraph_list", c.get("paragraph_list"))
                .fluentPut("is_client", account != null && "client".equals(account.getString("role")) ? 1 : 0)
                .fluentPut("is_after_start", c.getLongValue("start_time") < System.currentTimeMillis() ? 1 : 0));
    }

    /** Sign-up (coming conferences) or a purchase request for the minutes (past paid ones); clients only. */
    static String conferenceRequest(Req req, String kind) {
        JSONObject account = req.user();
        JSONObject c = req.store.find("speech_conferences", "conference_id", req.integer("conference_id", 0));
        if (c == null || c.getIntValue("status") != (kind.equals("apply") ? 1 : 2)) {
            return fail(LOGIC_ERROR, "会议不存在");
        }
        if (!"client".equals(account.getString("role"))) {
            return fail(LOGIC_ERROR, "限客户身份");
        }
        if (!requested(req, c.get("conference_id"), kind)) {
            req.store.add("speech_conference_requests", new JSONObject().fluentPut("uid", account.getString("uid"))
                    .fluentPut("conference_id", c.get("conference_id")).fluentPut("kind", kind));
        }
        return ok();
    }

    /** The address the minutes went to last time, "" for none. */
    static String email(Req req) {
        String uid = uid(req);
        String email = "";
        for (JSONObject e : req.store.findAll("speech_conference_emails", "uid", uid)) {
            email = e.getString("email");
        }
        return ok(email);
    }

    /** Sends the minutes: free conferences, or paid ones the user bought. */
    static String sendEmail(Req req) {
        String uid = uid(req);
        String email = req.str("email");
        JSONObject c = req.store.find("speech_conferences", "conference_id", req.integer("conference_id", 0));
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(LOGIC_ERROR, "邮箱格式不正确");
        }
        if (c == null || !(c.getBooleanValue("free") || bought(req, c.get("conference_id")))) {
            return fail(LOGIC_ERROR, "未购买该会议纪要");
        }
        req.store.add("speech_conference_emails", new JSONObject().fluentPut("uid", uid)
                .fluentPut("conference_id", c.get("conference_id")).fluentPut("email", email));
        return ok();
    }
}
