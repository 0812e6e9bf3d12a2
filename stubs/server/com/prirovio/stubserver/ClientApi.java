/*
 * Answers the client, expert and visitor screens of the app from the in-memory Store. register
 * binds each API path to a handler that reads the caller's uid and parameters from the Req,
 * filters and copies Store rows, pages them and wraps the result with ok or fail. Rows a handler
 * returns are copies made before per-caller fields such as like state and the caller's request are
 * added, so a view never changes the stored row. Steps that read a row and then add or remove one
 * run while holding the lock on the store. Lists page from 1 in steps of size, except the news
 * feed, which starts at an offset.
 */
package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;

/**
 * Client and visitor content: the service home, hot topics and the topic channel ("cp_topics",
 * with "cp_questions"), the expert's own topics, conferences ("cp_conferences"), research
 * ("cp_research"), the expert-comment area ("cp_comments"), news ("news", "news_columns") and the
 * visitor's calls and applications. Requests for content (hot-topic notes, minutes, reports,
 * interviews, sign-ups) are kept in "cp_tasks" as pending; what was bought comes only from
 * {@link Store#grant}: "topic:ID", "conference:ID", "research:ID", "conference_monthly" and
 * "comment_vip". Likes and views are in "cp_likes" and "cp_views"; per-client data in "client_profiles".
 */
public final class ClientApi {
    private static final String[] DAYS = {"last_three_months", "last_six_months", "before_six_months", "last_year"};
    private static final int[] DAY_LIMITS = {90, 180, 360, 0};
    private static final int TOPIC_LIMIT = 5;
    /** How a request shows once its content was bought. */
    private static final java.util.Map<String, String> GRANTED = java.util.Map.of("topic", "SUCCEED", "conference", "SUMMARY_BOUGHT",
            "research", "PURCHASED");
    /** A hot-topic request's status in the words of the topic's detail screen. */
    private static final java.util.Map<String, String> HOT_STATUS = java.util.Map.of("APPLIED", "纪要获取中", "SUCCEED", "获取纪要成功",
            "REJECTED", "获取失败");
    /** The content list's icon for each charge tag. */
    private static final java.util.Map<String, String> ICONS = java.util.Map.of("PAY", "NOT_FREE", "FREE", "FREE", "PAID", "PURCHASED",
            "PAY_MONTHLY", "MONTHLY", "COMPANY_PAID", "CLIENT_PURCHASED");

    private ClientApi() {
    }

    public static void register(StubServer s) {
        // service home
        s.route("api/client/serivcehomepage", ClientApi::serviceHome);
        s.route("api/conference/v3/check_month_client", req -> ok(new JSONObject().fluentPut("month_client", has(req, "conference_monthly") ? 1 : 0)));
        s.route("api/client/check_am_team", req -> ok(profile(req).getString("am_team")));
        // hot topics and topic detail
        s.route("api/cp-app/app/topic/agg_counts/client", ClientApi::hotCounts);
        s.route("api/cp-app/app/topic/list/client", ClientApi::hotList);
        s.route("api/cp-app/app/topic/one", ClientApi::topicOne);
        s.route("api/cp-app/app/contents/like", req -> like(req, true));
        s.route("api/cp-app/app/contents/like_undo", req -> like(req, false));
        s.route("api/cp-app/app/topic/hot/contact/apply", ClientApi::hotApply);
        s.route("api/cp-app/app/topic/one_summary_notes", ClientApi::hotNotes);
        s.route("api/cp-app/app/topic/contact/check_topic_mom_send", ClientApi::checkHotMail);
        s.route("api/cp-app/app/topic/contact/send_topic_mom_mail", req -> sendMail(req, "topic", req.integer("topic_id", 0)));
        s.route("api/cp-app/app/conferences/contact/user_mom_mail", req -> ok(new JSONObject()
                .fluentPut("email", profile(req).getString("email")).fluentPut("from_db", blank(profile(req).getString("email")) ? 0 : 1)));
        s.route("api/cp-app/app/topic/list/hot/contact/client", ClientApi::hotRecords);
        s.route("api/cp-app/app/topic/contact/apply", ClientApi::interview);
        s.route("api/cp-app/app/topic/interaction/list_question", req -> ok(asks(req, q -> q.getIntValue("topic_id") == req.integer("topic_id", 0)
                && q.getIntValue("client_contact_id") == uid(req))));
        s.route("api/cp-app/app/topic/interaction/save_question", ClientApi::ask);
        // topic channel (client) and the expert's topics
        s.route("api/topic/channel_list", ClientApi::channels);
        s.route("api/topic/update_channel", ClientApi::updateChannels);
        s.route("api/cp-app/app/topic/list/label", ClientApi::channelTopics);
        s.route("api/cp-app/app/topic/read_record/save", req -> {
            add(req, "cp_read_records", new JSONObject().fluentPut("type", req.str("type")).fluentPut("ids", req.str("data")));
            return ok();
        });
        s.route("api/cp-app/app/topic/search", ClientApi::searchTopics);
        s.route("api/cp-app/app/topic/interaction/list_answer", req -> ok(new JSONObject()));
        s.route("api/cp-app/app/topic/service_note", ClientApi::serviceNote);
        s.route("api/cp-app/app/topic/industry_list", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject industry : req.store.list("industries")) {
                list.add(new JSONObject().fluentPut("id", industry.get("category_id")).fluentPut("name", industry.get("category")));
            }
            return ok(list);
        });
        s.route("api/cp-app/app/topic/agg_counts", req -> ok(limit(req)));
        s.route("api/cp-app/app/topic/save", req -> saveTopic(req, null));
        s.route("api/cp-app/app/topic/update", req -> saveTopic(req, ownTopic(req)));
        s.route("api/cp-app/app/topic/update_status", ClientApi::topicStatus);
        s.route("api/cp-app/app/topic/list", ClientApi::myTopics);
        s.route("api/cp-app/app/topic/preview", ClientApi::preview);
        s.route("api/cp-app/app/topic/interaction/list_question/consultant", req -> ok(page(req, asks(req,
                q -> q.getIntValue("consultant_id") == uid(req)))));
        s.route("api/cp-app/app/topic/interaction/save_answer", ClientApi::answer);
        // conferences
        s.route("api/cp-app/app/conference/list", ClientApi::conferences);
        s.route("api/cp-app/app/conference/agg_counts", ClientApi::conferenceCounts);
        s.route("api/cp-app/app/conference/one", req -> {
            JSONObject c = req.store.find("cp_conferences", "id", req.str("id"));
            return c == null ? fail(LOGIC_ERROR, "会议不存在") : ok(conference(req, c));
        });
        s.route("api/cp-app/app/conference/contact/apply", ClientApi::conferenceApply);
        s.route("api/cp-app/app/conference/send_mom_mail", req -> sendMail(req, "conference", req.integer("conference_id", 0)));
        s.route("api/cp-app/app/conference/one_mom", ClientApi::minutes);
        // research
        s.route("api/cp-app/app/research/agg_counts", req -> ok(dateCounts(req, "cp_research", "publish_time")));
        s.route("api/cp-app/app/research/list", ClientApi::researchList);
        s.route("api/cp-app/app/research/one", req -> {
            JSONObject r = req.store.find("cp_research", "id", req.str("id"));
            return r == null ? fail(LOGIC_ERROR, "研报不存在") : ok(copy(r).fluentPut("my_task", task(req, "research", r.getIntValue("id"))));
        });
        s.route("api/cp-app/app/research/contact/apply", ClientApi::researchApply);
        // all contents
        s.route("api/cp-app/app/contents/list_all", req -> ok(contents(req, false)));
        s.route("api/cp-app/app/contents/list_mine", req -> ok(contents(req, true)));
        s.route("api/cp-app/app/contents/list_my_research", req -> ok(contents(req, true)));
        // expert comments
        CommentApi.register(s);
        // news and conference sign-up from an article
        s.route("api/common/article/navigation", req -> ok(req.store.list("news_columns")));
        s.route("api/common/article/homepage", req -> ok(new JSONObject().fluentPut("hotNews", news(req, null))));
        s.route("api/common/article/homepage_top", req -> ok(new JSONObject().fluentPut("topNews", req.store.findAll("news", "top", true))));
        s.route("api/common/article/navigation_list", req -> ok(news(req, req.str("navigationid"))));
        s.route("api/conference/confirm_email", req -> ok(new JSONObject().fluentPut("email", profile(req).getString("email"))));
        s.route("api/conference/sign_up", ClientApi::signUp);
        // visitor home, calls and applications
        s.route("api/visitor/pub_counts", ClientApi::pubCounts);
        s.route("api/visitor/pub_list", ClientApi::pubList);
        s.route("api/visitor/applyforconsultantsubmit", req -> apply(req, "consultant", "username", "mobilenum"));
        s.route("api/visitor/applyforclientsubmit", req -> apply(req, "client", "company_name", "contact_name", "contact_way"));
        s.route("api/visitor/confirmclientrole", req -> ok(new JSONObject().fluentPut("is_confirmed", applied(req, "client_confirm"))));
        s.route("api/visitor/confirmclientrolesubmit", ClientApi::confirmClient);
        s.route("api/visitor/homepage", ClientApi::visitorHome);
        s.route("api/tourist/homepage", ClientApi::visitorHome);
        s.route("api/visitor/project_urls", req -> ok(req.store.record("visitor_project")));
        s.route("api/live/recommend_agg", ClientApi::recommendedTalks);
        s.route("api/research/product/evaluate", ClientApi::evaluate);
    }

    // ---- helpers ----

    static int uid(Req req) {
        return req.user().getIntValue("uid");
    }

    static boolean has(Req req, String what) {
        return req.store.has(uid(req), what);
    }

    /** The caller's row in "client_profiles" (email, AM team, project right), made on first use. */
    static JSONObject profile(Req req) {
        int uid = uid(req);
        synchronized (req.store) {
            JSONObject row = req.store.find("client_profiles", "uid", uid);
            return row != null ? row : req.store.add("client_profiles", new JSONObject().fluentPut("uid", uid).fluentPut("id", uid));
        }
    }

    static JSONObject add(Req req, String table, JSONObject row) {
        return req.store.add(table, row.fluentPut("uid", uid(req)).fluentPut("create_time", now()));
    }

    static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Pages count from 1. */
    static <T> List<T> page(Req req, List<T> all) {
        int size = req.integer("size", 20);
        return Store.page(all, (req.integer("page", 1) - 1) * size, size);
    }

    static JSONObject page(Req req, JSONObject listData) {
        listData.put("list", page(req, (List) listData.getJSONArray("list")));
        return listData;
    }

    static JSONObject list(List<?> rows) {
        return new JSONObject().fluentPut("count", rows.size()).fluentPut("list", new JSONArray(new ArrayList<>(rows)));
    }

    static boolean contains(JSONObject row, String keyword, String... fields) {
        if (blank(keyword)) {
            return true;
        }
        for (String field : fields) {
            if (String.valueOf(row.get(field)).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Industry filter: industry_ids as an array or a "1,2" string; empty keeps all. */
    static boolean inIndustries(Req req, String param, JSONObject row) {
        Object ids = req.params.get(param);
        if (ids == null || blank(String.valueOf(ids)) || "[]".equals(String.valueOf(ids))) {
            return true;
        }
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(String.valueOf(ids).replaceAll("[\\[\\]\" ]", "").split(",")));
        return wanted.contains(row.getString("industry_id"));
    }

    static String industryName(Req req, Object id) {
        JSONObject industry = req.store.find("industries", "category_id", id);
        return industry == null ? "" : industry.getString("category");
    }

    static boolean liked(Req req, String type, int id) {
        for (JSONObject like : req.store.findAll("cp_likes", "uid", uid(req))) {
            if (type.equals(like.getString("resource_type")) && like.getIntValue("resource_id") == id) {
                return true;
            }
        }
        return false;
    }

    /** The caller's request ("cp_tasks") for this content, or null; a grant shows as done. */
    static JSONObject task(Req req, String kind, int id) {
        JSONObject found = null;
        for (JSONObject t : req.store.findAll("cp_tasks", "uid", uid(req))) {
            if (kind.equals(t.getString("kind")) && t.getIntValue("resource_id") == id) {
                found = t;
            }
        }
        if (has(req, kind + ":" + id)) {
            found = found == null ? new JSONObject().fluentPut("id", 0) : copy(found);
            found.put("status", GRANTED.get(kind));
        }
        return found;
    }

    static JSONObject newTask(Req req, String kind, int id, String status) {
        return add(req, "cp_tasks", new JSONObject().fluentPut("id", req.store.nextId("id", "cp_tasks"))
                .fluentPut("kind", kind).fluentPut("resource_id", id).fluentPut("status", status)
                .fluentPut("comment", req.str("comment")).fluentPut("client_id", uid(req)));
    }

    static String sendMail(Req req, String kind, int id) {
        String email = profile(req).getString("email");
        if (blank(email)) {
            return fail(LOGIC_ERROR, "未登记邮箱");
        }
        if (!has(req, kind + ":" + id)) {
            return fail(LOGIC_ERROR, "尚未获取纪要");
        }
        add(req, "cp_mails", new JSONObject().fluentPut("kind", kind).fluentPut("resource_id", id).fluentPut("email", email));
        return ok();
    }

    // ---- service home ----

    static String serviceHome(Req req) {
        JSONObject profile = profile(req);
        JSONArray conferences = new JSONArray();
        boolean free = false, bought = false;
        for (JSONObject c : req.store.list("cp_conferences")) {
            int id = c.getIntValue("id");
            boolean mine = has(req, "conference:" + id);
            bought |= mine;
            free |= "FREE".equals(c.getString("charge_type"));
            JSONObject t = task(req, "conference", id);
            conferences.add(new JSONObject().fluentPut("conference_id", id).fluentPut("title", c.getString("conference_name"))
                    .fluentPut("author", c.getString("industry_tag")).fluentPut("pub_time", c.getLongValue("start_time") * 1000)
                    .fluentPut("image_url", c.getString("image_url")).fluentPut("buy_status", mine ? 2 : 0)
                    .fluentPut("participate_status", t != null && t.getString("status").startsWith("CONFERENCE_APPLY_SUCCEEDED") ? 1 : 0));
        }
        return ok(new JSONObject().fluentPut("project_right", profile.getIntValue("project_right"))
                .fluentPut("has_free_conference", free ? 1 : 0).fluentPut("is_purchased", bought ? 1 : 0)
                .fluentPut("conference", conferences).fluentPut("research", req.store.list("research_products")));
    }

    // ---- topics ----

    static boolean purchased(Req req, int topicId) {
        return has(req, "topic:" + topicId);
    }

    /** A topic as the caller sees it: like state, the hot-topic request, the interview request. */
    static JSONObject topic(Req req, JSONObject t) {
        int id = t.getIntValue("id");
        JSONObject view = copy(t);
        view.put("like_status", liked(req, "TOPIC", id) ? "YES" : "NO");
        JSONObject hot = task(req, "topic", id);
        view.put("topic_hot_contact", hot == null ? null : new JSONObject().fluentPut("status", hot.getString("status")));
        view.put("my_task", task(req, "interview", id));
        view.put("industry_name", industryName(req, t.get("industry_id")));
        return view;
    }

    /** The same topic in the channel's card form (TopicDetail, whose times are epoch millis). */
    static JSONObject card(Req req, JSONObject t) {
        JSONObject card = new JSONObject();
        for (String field : new String[]{"id", "title", "content", "topic_desc", "author_title", "author_grade", "author_desc", "industry_id", "consultant_id"}) {
            card.put(field, t.get(field));
        }
        return card.fluentPut("liked_or_not", liked(req, "TOPIC", t.getIntValue("id")) ? 1 : 0).fluentPut("topic_tag", t.getString("tags"))
                .fluentPut("industry_name", industryName(req, t.get("industry_id")))
                .fluentPut("create_time", java.time.Instant.parse(t.getString("create_time")).toEpochMilli());
    }

    static List<JSONObject> online(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : req.store.list("cp_topics")) {
            if ("ONLINE".equals(t.getString("status")) && filter.test(t)) {
                found.add(t);
            }
        }
        return found;
    }

    static String hotCounts(Req req) {
        Set<String> years = new LinkedHashSet<>(), months = new LinkedHashSet<>(), industries = new LinkedHashSet<>();
        for (JSONObject t : online(req, t -> t.getBooleanValue("is_hot"))) {
            years.add(t.getString("create_time").substring(0, 4));
            months.add(t.getString("create_time").substring(0, 7));
            industries.add(t.getString("industry_id"));
        }
        JSONArray industry = new JSONArray();
        for (String id : industries) {
            industry.add(new JSONObject().fluentPut("industry_id", Integer.parseInt(id)).fluentPut("industry", industryName(req, id)));
        }
        return ok(new JSONObject().fluentPut("year", dates(years)).fluentPut("month", dates(months)).fluentPut("industry", industry)
                .fluentPut("days_lte", Arrays.asList(90, 180, 360)).fluentPut("topic_status", Arrays.asList(-1, 1, 2, 3)));
    }

    static JSONArray dates(Set<String> dates) {
        JSONArray list = new JSONArray();
        for (String d : dates) {
            list.add(new JSONObject().fluentPut("date", d));
        }
        return list;
    }

    /** Month "2020-05", year "2020" or the last days_lte days, on a UTC time field. */
    static boolean inDates(Req req, String time) {
        String month = req.str("month"), year = req.str("year");
        int days = req.integer("days_lte", 0);
        if (!blank(month) && !time.startsWith(month)) {
            return false;
        }
        if (!blank(year) && !time.startsWith(year)) {
            return false;
        }
        return days <= 0 || java.time.Instant.parse(time).isAfter(java.time.Instant.now().minus(java.time.Duration.ofDays(days)));
    }

    static String hotList(Req req) {
        int status = req.integer("topic_status", -1);
        String keyword = req.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : online(req, t -> t.getBooleanValue("is_hot"))) {
            int id = t.getIntValue("id");
            boolean match = status == 1 ? purchased(req, id) : status == 2 ? liked(req, "TOPIC", id)
                    : status != 3 || req.store.findAll("cp_views", "uid", uid(req)).stream().anyMatch(v -> v.getIntValue("resource_id") == id);
            if (match && contains(t, keyword, "title", "content", "tags") && inIndustries(req, "industry_ids", t) && inDates(req, t.getString("create_time"))) {
                found.add(topic(req, t));
            }
        }
        return ok(list(page(req, found)).fluentPut("count", found.size()));
    }

    static String topicOne(Req req) {
        JSONObject t = req.store.find("cp_topics", "id", req.str("id"));
        if (t == null || !"ONLINE".equals(t.getString("status")) && t.getIntValue("consultant_id") != uid(req)) {
            return fail(LOGIC_ERROR, "话题不存在");
        }
        add(req, "cp_views", new JSONObject().fluentPut("resource_id", t.getIntValue("id")));
        return ok(topic(req, t));
    }

    static String like(Req req, boolean on) {
        int id = req.integer("resource_id", 0);
        String type = req.str("resource_type");
        synchronized (req.store) {
            for (JSONObject like : req.store.findAll("cp_likes", "uid", uid(req))) {
                if (type.equals(like.getString("resource_type")) && like.getIntValue("resource_id") == id) {
                    if (on) {
                        return ok();
                    }
                    req.store.remove("cp_likes", like);
                }
            }
            if (on) {
                add(req, "cp_likes", new JSONObject().fluentPut("resource_id", id).fluentPut("resource_type", type));
            }
        }
        return ok();
    }

    /** The hot-topic notes are requested; they stay pending until bought (a grant). */
    static String hotApply(Req req) {
        int id = req.integer("topic_id", 0);
        if (online(req, t -> t.getIntValue("id") == id && t.getBooleanValue("is_hot")).isEmpty()) {
            return fail(LOGIC_ERROR, "话题不存在");
        }
        JSONObject t = task(req, "topic", id);
        if (t == null) {
            t = newTask(req, "topic", id, "APPLIED");
        }
        return ok(new JSONObject().fluentPut("status", t.getString("status")));
    }

    static String hotNotes(Req req) {
        JSONObject t = req.store.find("cp_topics", "id", req.str("id"));
        if (t == null || !purchased(req, t.getIntValue("id"))) {
            return fail(LOGIC_ERROR, "尚未获取该纪要");
        }
        return ok(new JSONObject().fluentPut("title", t.getString("title")).fluentPut("summary_notes", t.getString("summary_notes")));
    }

    static String checkHotMail(Req req) {
        boolean bought = purchased(req, req.integer("topic_id", 0));
        boolean email = !blank(profile(req).getString("email"));
        return ok(new JSONObject().fluentPut("check_result", bought && email)
                .fluentPut("message", !bought ? "尚未获取该纪要" : email ? "" : "未登记邮箱"));
    }

    /** HotRecord: the topic title, then the request's status and time. */
    static String hotRecords(Req req) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject t : req.store.list("cp_topics")) {
            JSONObject task = task(req, "topic", t.getIntValue("id"));
            if (task != null) {
                records.add(new JSONObject().fluentPut("topic_id", t.getIntValue("id")).fluentPut("contents",
                        Arrays.asList(t.getString("title"), "状态：" + HOT_STATUS.getOrDefault(task.getString("status"), task.getString("status")))));
            }
        }
        return ok(new JSONObject().fluentPut("list", page(req, records)));
    }

    /** An interview with the topic's expert; one open request per topic. */
    static String interview(Req req) {
        int id = req.integer("topic_id", 0);
        if (online(req, t -> t.getIntValue("id") == id).isEmpty()) {
            return fail(LOGIC_ERROR, "话题不存在");
        }
        JSONObject t = task(req, "interview", id);
        return ok(t != null ? t : newTask(req, "interview", id, "APPLIED"));
    }

    static JSONObject asks(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : req.store.list("cp_questions")) {
            if (filter.test(q)) {
                JSONObject t = req.store.find("cp_topics", "id", q.get("topic_id"));
                found.add(copy(q).fluentPut("topic", t == null ? null : copy(t)));
            }
        }
        return list(found);
    }

    /** A client may ask once, and once more after the answer; never twice in a row. */
    static String ask(Req req) {
        int id = req.integer("topic_id", 0);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject q : req.store.findAll("cp_questions", "topic_id", id)) {
            if (q.getIntValue("client_contact_id") == uid(req)) {
                mine.add(q);
            }
        }
        if (blank(req.str("question_content"))) {
            return fail(LOGIC_ERROR, "请输入问题");
        }
        if (mine.size() >= 2 || mine.size() == 1 && !"YES".equals(mine.get(0).getString("answer_status"))) {
            return fail(LOGIC_ERROR, "专家尚未答复之前提问，不能继续提问。");
        }
        JSONObject topic = req.store.find("cp_topics", "id", id);
        if (topic == null) {
            return fail(LOGIC_ERROR, "话题不存在");
        }
        req.store.add("cp_questions", new JSONObject().fluentPut("topic_id", id).fluentPut("client_contact_id", uid(req))
                .fluentPut("consultant_id", topic.getIntValue("consultant_id")).fluentPut("question_content", req.str("question_content"))
                .fluentPut("answer_status", "NO").fluentPut("create_time", now()));
        return ok();
    }

    static String answer(Req req) {
        JSONObject q = req.store.find("cp_questions", "id", req.str("question_id"));
        if (q == null || q.getIntValue("consultant_id") != uid(req)) {
            return fail(LOGIC_ERROR, "问题不存在");
        }
        if (blank(req.str("content"))) {
            return fail(LOGIC_ERROR, "请输入回答");
        }
        q.fluentPut("answer_content", req.str("content")).fluentPut("answer_status", "YES").fluentPut("answer_visible", "YES")
                .fluentPut("answer_update_time", now());
        return ok();
    }

    static String channels(Req req) {
        Set<String> mine = new LinkedHashSet<>();
        for (JSONObject like : req.store.findAll("cp_channel_likes", "uid", uid(req))) {
            mine.add(like.getString("channel_id"));
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : req.store.list("topic_channels")) {
            list.add(copy(c).fluentPut("is_like", mine.contains(c.getString("id")) ? 1 : 0));
        }
        return ok(list);
    }

    /** The body is the whole TagInfo list; the ones with is_like 1 become the client's channels. */
    static String updateChannels(Req req) {
        JSONArray tags = req.params.getJSONArray("list");
        if (tags == null) {
            return fail(LOGIC_ERROR, "参数错误");
        }
        synchronized (req.store) {
            for (JSONObject like : req.store.findAll("cp_channel_likes", "uid", uid(req))) {
                req.store.remove("cp_channel_likes", like);
            }
            for (int i = 0; i < tags.size(); i++) {
                if (tags.getJSONObject(i).getIntValue("is_like") != 0) {
                    add(req, "cp_channel_likes", new JSONObject().fluentPut("channel_id", tags.getJSONObject(i).getIntValue("id")));
                }
            }
        }
        return ok();
    }

    /** Channel 1 is the recommended feed (all topics); others hold their label's topics. */
    static String channelTopics(Req req) {
        int type = req.integer("type", 1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : online(req, t -> type == 1 || t.getIntValue("label") == type)) {
            found.add(card(req, t));
        }
        return ok(list(page(req, found)).fluentPut("count", found.size()));
    }

    static String searchTopics(Req req) {
        String keyword = req.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : online(req, t -> contains(t, keyword, "title", "content", "tags"))) {
            found.add(card(req, t));
        }
        int size = req.integer("size", 20);
        return ok(list(Store.page(found, (req.integer("start", 1) - 1) * size, size)).fluentPut("count", found.size()));
    }

    static List<JSONObject> mine(Req req) {
        return req.store.findAll("cp_topics", "consultant_id", uid(req));
    }

    static JSONObject limit(Req req) {
        int active = 0;
        for (JSONObject t : mine(req)) {
            active += Arrays.asList("CHECKING", "ONLINE").contains(t.getString("status")) ? 1 : 0;
        }
        boolean reached = active >= TOPIC_LIMIT;
        return new JSONObject().fluentPut("reach_limit", reached).fluentPut("count_array", Arrays.asList(active, TOPIC_LIMIT))
                .fluentPut("message", reached ? "您发布的主题已达上限" + TOPIC_LIMIT + "个" : "");
    }

    static JSONObject ownTopic(Req req) {
        JSONObject t = req.store.find("cp_topics", "id", req.str("id"));
        return t != null && t.getIntValue("consultant_id") == uid(req) ? t : null;
    }

    /** The notes of the three services, each with how many of the caller's topics offer it. */
    static String serviceNote(Req req) {
        JSONObject note = copy(req.store.record("topic_service_note"));
        String[] notes = {"consultation_note", "train_note", "research_note"};
        for (int type = 1; type <= notes.length; type++) {
            int n = 0;
            for (JSONObject t : mine(req)) {
                n += t.getIntValue("service_type") == type && !"DELETED".equals(t.getString("status")) ? 1 : 0;
            }
            note.put(notes[type - 1], note.getString(notes[type - 1]) + (n > 0 ? "（已有" + n + "个主题）" : ""));
        }
        return ok(note);
    }

    /** How a topic is written: the newest published topic (PreviewTopic); the app names none. */
    static String preview(Req req) {
        List<JSONObject> published = online(req, t -> true);
        if (published.isEmpty()) {
            return fail(LOGIC_ERROR, "暂无示例");
        }
        published.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
        JSONObject t = published.get(0), preview = new JSONObject();
        for (String field : new String[]{"title", "content", "author_title", "author_grade", "author_desc", "topic_desc"}) {
            preview.put(field, t.getString(field));
        }
        return ok(preview.fluentPut("industry_name", industryName(req, t.get("industry_id"))));
    }

    /** A draft ("INITIAL") or a topic for review ("CHECKING"), new or edited by its author. */
    static String saveTopic(Req req, JSONObject topic) {
        if (topic == null && req.str("id") != null) {
            return fail(LOGIC_ERROR, "主题不存在");
        }
        String status = req.str("status");
        if (!"INITIAL".equals(status) && !"CHECKING".equals(status)) {
            return fail(LOGIC_ERROR, "状态错误");
        }
        if ("CHECKING".equals(status)) {
            if (blank(req.str("title")) || blank(req.str("content")) || req.integer("industry_id", -1) <= 0) {
                return fail(LOGIC_ERROR, "请完善主题内容");
            }
            if ((topic == null || !"CHECKING".equals(topic.getString("status"))) && limit(req).getBooleanValue("reach_limit")) {
                return fail(LOGIC_ERROR, limit(req).getString("message"));
            }
        }
        if (topic == null) {
            topic = req.store.add("cp_topics", new JSONObject().fluentPut("id", req.store.nextId("id", "cp_topics"))
                    .fluentPut("consultant_id", uid(req)).fluentPut("create_time", now()));
        }
        for (String field : new String[]{"status", "title", "content", "author_title", "topic_desc", "author_desc"}) {
            topic.put(field, req.str(field));
        }
        topic.put("industry_id", req.integer("industry_id", 0));
        topic.put("service_type", req.integer("service_type", 0));
        topic.put("update_time", now());
        return ok();
    }

    static String topicStatus(Req req) {
        JSONObject t = ownTopic(req);
        if (t == null) {
            return fail(LOGIC_ERROR, "主题不存在");
        }
        t.put("status", req.str("status"));
        return ok();
    }

    static String myTopics(Req req) {
        Set<String> statuses = new LinkedHashSet<>();
        JSONArray in = req.params.getJSONArray("status_in");
        if (in != null) {
            statuses.addAll(in.toJavaList(String.class));
        } else {
            statuses.add(req.str("status"));
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : mine(req)) {
            if (statuses.contains(t.getString("status"))) {
                found.add(topic(req, t));
            }
        }
        return ok(list(page(req, found)).fluentPut("count", found.size()));
    }

    // ---- conferences ----

    /** FREE, PAID (bought), PAY_MONTHLY (monthly member), COMPANY_PAID or PAY. */
    static String chargeTag(Req req, JSONObject c) {
        if (has(req, "conference:" + c.getIntValue("id"))) {
            return "PAID";
        }
        if ("FREE".equals(c.getString("charge_type"))) {
            return "FREE";
        }
        if (has(req, "conference_monthly")) {
            return "PAY_MONTHLY";
        }
        return c.getBooleanValue("company_paid") ? "COMPANY_PAID" : "PAY";
    }

    static JSONObject conference(Req req, JSONObject c) {
        String tag = chargeTag(req, c);
        return copy(c).fluentPut("contact_task_for_contact", task(req, "conference", c.getIntValue("id")))
                .fluentPut("charge_tag", tag).fluentPut("pay_type", tag).fluentPut("is_monthly", "PAY_MONTHLY".equals(tag));
    }

    /** Days since the conference started (times are in seconds). */
    static long daysAgo(JSONObject c) {
        return (System.currentTimeMillis() / 1000 - c.getLongValue("start_time")) / 86400;
    }

    static String conferences(Req req) {
        int lte = req.integer("project.start_time_passed_date_lte", 0), gte = req.integer("project.start_time_passed_date_gte", 0);
        String keyword = req.str("keyword");
        Boolean noTask = req.params.getBoolean("contact_task.id_is_null");
        String statusIn = req.str("contact_task.status_in");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : req.store.list("cp_conferences")) {
            JSONObject view = conference(req, c);
            JSONObject t = view.getJSONObject("contact_task_for_contact");
            boolean taskMatch = noTask == null || noTask == (t == null)
                    && (t == null || blank(statusIn) || Arrays.asList(statusIn.split(",")).contains(t.getString("status")));
            if (taskMatch && contains(c, keyword, "conference_name", "content", "conference_label")
                    && inIndustries(req, "project_industry.taxonomy_term.parent_term.parentid_in", c)
                    && (lte <= 0 || daysAgo(c) <= lte) && (gte <= 0 || daysAgo(c) >= gte)) {
                found.add(view);
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("start_time"), a.getLongValue("start_time")));
        return ok(new JSONObject().fluentPut("list", page(req, found)));
    }

    static String conferenceCounts(Req req) {
        int lte = req.integer("project.start_time_passed_date_lte", 0), gte = req.integer("project.start_time_passed_date_gte", 0);
        JSONArray days = new JSONArray(), industries = new JSONArray();
        Set<String> zero = new LinkedHashSet<>();
        for (int i = 0; i < DAYS.length; i++) {
            int limit = DAY_LIMITS[i];
            long n = req.store.list("cp_conferences").stream().filter(c -> limit == 0 ? daysAgo(c) > 360 : daysAgo(c) <= limit).count();
            days.add(new JSONObject().fluentPut("days", DAYS[i]).fluentPut("count", n));
        }
        for (JSONObject industry : req.store.list("industries")) {
            long n = req.store.list("cp_conferences").stream().filter(c -> c.getIntValue("industry_id") == industry.getIntValue("category_id")
                    && (lte <= 0 || daysAgo(c) <= lte) && (gte <= 0 || daysAgo(c) >= gte)).count();
            if (n > 0) {
                zero.add(industry.getString("sector"));
                industries.add(new JSONObject().fluentPut("industry_id", industry.getIntValue("category_id"))
                        .fluentPut("industry_name", industry.getString("category")).fluentPut("zero_industry_name", industry.getString("sector"))
                        .fluentPut("count", n));
            }
        }
        return ok(new JSONObject().fluentPut("days_lte_counts", days).fluentPut("industry_agg_counts", industries)
                .fluentPut("zero_industry", new ArrayList<>(zero)));
    }

    /**
     * Sign-up ("CONFERENCE_APPLY") or minutes ("SUMMARY_APPLY"): a pending request, one per
     * conference; what was bought shows only through a grant.
     */
    static String conferenceApply(Req req) {
        int id = req.integer("conference_publish_id", 0);
        String status = req.str("status");
        if (req.store.find("cp_conferences", "id", id) == null) {
            return fail(LOGIC_ERROR, "会议不存在");
        }
        if (!"CONFERENCE_APPLY".equals(status) && !"SUMMARY_APPLY".equals(status)) {
            return fail(LOGIC_ERROR, "申请类型错误");
        }
        JSONObject t = task(req, "conference", id);
        if (t != null) {
            return fail(LOGIC_ERROR, "您已提交过申请");
        }
        return ok(newTask(req, "conference", id, status).fluentPut("conference_id", id));
    }

    static String minutes(Req req) {
        int id = req.integer("conference_publish_id", 0);
        JSONObject c = req.store.find("cp_conferences", "id", id);
        if (c == null || !has(req, "conference:" + id) || !c.getBooleanValue("is_mom_file_published")) {
            return fail(LOGIC_ERROR, "尚未获取会议纪要");
        }
        return ok(new JSONObject().fluentPut("id", id).fluentPut("title", c.getString("conference_name"))
                .fluentPut("create_at", c.getString("create_at")).fluentPut("summary_text", c.getString("summary_text"))
                .fluentPut("mom_web_content", c.getString("mom_web_content")));
    }

    // ---- research ----

    static JSONObject dateCounts(Req req, String table, String timeField) {
        Set<String> years = new LinkedHashSet<>(), months = new LinkedHashSet<>(), ids = new LinkedHashSet<>();
        for (JSONObject r : req.store.list(table)) {
            years.add(r.getString(timeField).substring(0, 4));
            months.add(r.getString(timeField).substring(0, 7));
            ids.add(r.getString("industry_id"));
        }
        JSONArray industry = new JSONArray();
        for (String id : ids) {
            industry.add(new JSONObject().fluentPut("industry_id", Integer.parseInt(id)).fluentPut("industry", industryName(req, id)));
        }
        return new JSONObject().fluentPut("year", dates(years)).fluentPut("month", dates(months)).fluentPut("industry", industry);
    }

    static String researchList(Req req) {
        String keyword = req.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : req.store.list("cp_research")) {
            if (contains(r, keyword, "title", "background", "tags") && inIndustries(req, "industry_ids", r) && inDates(req, r.getString("publish_time"))) {
                found.add(r);
            }
        }
        return ok(new JSONObject().fluentPut("list", page(req, found)));
    }

    static String researchApply(Req req) {
        int id = req.integer("research_id", 0);
        if (req.store.find("cp_research", "id", id) == null) {
            return fail(LOGIC_ERROR, "研报不存在");
        }
        if (task(req, "research", id) != null) {
            return fail(LOGIC_ERROR, "您已提交过获取请求");
        }
        newTask(req, "research", id, "APPLIED");
        return ok();
    }

    /** All contents newest first, or those the caller requested or liked ("mine"). */
    static JSONObject contents(Req req, boolean mineOnly) {
        String keyword = req.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : online(req, t -> contains(t, keyword, "title", "content", "tags"))) {
            int id = t.getIntValue("id");
            if (!mineOnly || task(req, "topic", id) != null || liked(req, "TOPIC", id)) {
                found.add(new JSONObject().fluentPut("topic", topic(req, t)).fluentPut("time", t.getString("create_time")));
            }
        }
        for (JSONObject c : req.store.list("cp_conferences")) {
            if ((!mineOnly || task(req, "conference", c.getIntValue("id")) != null) && contains(c, keyword, "conference_name", "content")) {
                JSONObject item = copy(c).fluentPut("title", c.getString("conference_name")).fluentPut("background", c.getString("conference_background"))
                        .fluentPut("icon", ICONS.get(chargeTag(req, c))).fluentPut("my_task", task(req, "conference", c.getIntValue("id")))
                        .fluentPut("start_time", java.time.Instant.ofEpochSecond(c.getLongValue("start_time")).toString())
                        .fluentPut("all_tags", blank(c.getString("conference_label")) ? new String[0] : c.getString("conference_label").split(","));
                found.add(new JSONObject().fluentPut("conference", item).fluentPut("time", c.getString("create_at")));
            }
        }
        for (JSONObject r : req.store.list("cp_research")) {
            if ((!mineOnly || task(req, "research", r.getIntValue("id")) != null) && contains(r, keyword, "title", "background", "tags")) {
                found.add(new JSONObject().fluentPut("research", copy(r).fluentPut("my_task", task(req, "research", r.getIntValue("id"))))
                        .fluentPut("time", r.getString("publish_time")));
            }
        }
        found.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        return new JSONObject().fluentPut("list", page(req, found));
    }

    // ---- news ----

    /** The feed (column null) or one column, paged by offset (the count of rows the app already holds). */
    static List<JSONObject> news(Req req, String column) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject n : req.store.list("news")) {
            if (column == null || column.equals(n.getString("column_id"))) {
                found.add(n);
            }
        }
        int size = req.integer("pagesize", 10);
        return Store.page(found, req.integer("offset", 0), size);
    }

    static String signUp(Req req) {
        String email = req.str("email");
        if (blank(req.str("project_id")) || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(LOGIC_ERROR, "参数错误");
        }
        add(req, "conference_signups", new JSONObject().fluentPut("project_id", req.str("project_id")).fluentPut("email", email));
        return ok();
    }

    // ---- visitor ----

    static String pubCounts(Req req) {
        JSONArray counts = new JSONArray();
        for (JSONObject industry : req.store.list("industries")) {
            long n = req.store.findAll("pubs", "industry_id", industry.getString("category_id")).stream()
                    .filter(p -> p.getIntValue("is_previous") == 0).count();
            counts.add(new JSONObject().fluentPut("id", industry.getIntValue("category_id")).fluentPut("industry_id", industry.getIntValue("category_id"))
                    .fluentPut("name", industry.getString("category")).fluentPut("count", n));
        }
        return ok(new JSONObject().fluentPut("pub_counts", counts));
    }

    /** Open calls of the chosen industries ("1,2"), or those matching a keyword. */
    static String pubList(Req req) {
        String keyword = req.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject pub : req.store.list("pubs")) {
            if (pub.getIntValue("is_previous") == 0 && inIndustries(req, "industry_ids", pub) && contains(pub, keyword, "content")) {
                JSONObject item = copy(pub);
                item.remove("related_uids");
                found.add(item);
            }
        }
        return ok(new JSONObject().fluentPut("list", found));
    }

    static boolean applied(Req req, String kind) {
        return req.store.findAll("role_applications", "uid", uid(req)).stream().anyMatch(a -> kind.equals(a.getString("kind")));
    }

    /** An application to become a consultant or client: kept once, with its required fields. */
    static String apply(Req req, String kind, String... required) {
        for (String field : required) {
            if (blank(req.str(field))) {
                return fail(LOGIC_ERROR, "请填写完整信息");
            }
        }
        if (applied(req, kind)) {
            return fail(LOGIC_ERROR, "您的申请已提交");
        }
        add(req, "role_applications", new JSONObject(new LinkedHashMap<>(req.params)).fluentPut("kind", kind));
        return ok();
    }

    /** The confirmation mail goes to a well-formed address; the app reads whether it was sent. */
    static String confirmClient(Req req) {
        String email = req.str("confirmemail");
        boolean sent = email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        if (sent) {
            add(req, "role_applications", new JSONObject().fluentPut("kind", "client_confirm").fluentPut("email", email));
        }
        return ok(new JSONObject().fluentPut("confirmclientrole_status", sent));
    }

    static String visitorHome(Req req) {
        JSONObject project = req.store.record("visitor_project");
        JSONObject data = new JSONObject().fluentPut("large_image_url", project.getString("large_image_url"))
                .fluentPut("video_url", project.getString("video_url"));
        if (req.account() != null) {
            data.fluentPut("is_applied_for_client", applied(req, "client")).fluentPut("is_applied_for_consultant", applied(req, "consultant"));
        }
        return ok(data);
    }

    /** The published talks ("works") for the visitor's page: the newest and the most listened. */
    static String recommendedTalks(Req req) {
        List<JSONObject> talks = new ArrayList<>();
        for (JSONObject w : req.store.list("works")) {
            if (w.getBooleanValue("published")) {
                talks.add(new JSONObject().fluentPut("live_id", w.getIntValue("live_id")).fluentPut("live_name", w.getString("works_name"))
                        .fluentPut("live_type", w.getIntValue("live_type")).fluentPut("roomer_uid", w.getIntValue("author_uid"))
                        .fluentPut("roomer_name", w.getString("author_name")).fluentPut("roomer_title", w.getString("author_desc"))
                        .fluentPut("square_material", w.getString("square_material")).fluentPut("works_create_time", w.getLongValue("works_pub_time"))
                        .fluentPut("works_listen_count", w.getIntValue("works_listen_count")));
            }
        }
        List<JSONObject> hot = new ArrayList<>(talks);
        talks.sort((a, b) -> Long.compare(b.getLongValue("works_create_time"), a.getLongValue("works_create_time")));
        hot.sort((a, b) -> b.getIntValue("works_listen_count") - a.getIntValue("works_listen_count"));
        return ok(new JSONObject().fluentPut("live_fp", new JSONArray()).fluentPut("live_new", talks.subList(0, Math.min(3, talks.size())))
                .fluentPut("live_hot", hot.subList(0, Math.min(3, hot.size()))));
    }

    /** A research product's evaluation: one to five stars. */
    static String evaluate(Req req) {
        int rating = req.integer("rating", 0);
        if (rating < 1 || rating > 5) {
            return fail(LOGIC_ERROR, "请选择评分");
        }
        add(req, "research_evaluations", new JSONObject().fluentPut("pd_id", req.integer("pd_id", 0)).fluentPut("rating", rating)
                .fluentPut("comment", req.str("comment")));
        return ok();
    }
}
