package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;
import static com.prirovio.stubserver.ClientApi.add;
import static com.prirovio.stubserver.ClientApi.blank;
import static com.prirovio.stubserver.ClientApi.copy;
import static com.prirovio.stubserver.ClientApi.has;
import static com.prirovio.stubserver.ClientApi.page;
import static com.prirovio.stubserver.ClientApi.uid;

/**
 * The expert-comment area: tracks and tags ("cp_comment_tracks", "cp_comment_tags"), comments
 * ("cp_comments"), likes of comments, answers, tags and tracks ("cp_comment_likes"), questions
 * ("cp_comment_questions"), the client's chosen tracks ("cp_comment_users") and membership requests
 * ("cp_comment_members"). Only a member ("comment_vip" granted) reads beyond the first page of the
 * default list; the other lists show a non-member only how many comments they hold.
 */
final class CommentApi {
    static final int FREE_ITEMS = 5;
    static final float MEMBER_HOURS = 2.5f;
    /** A membership runs 30 days; renewal is offered in its last 7. */
    static final int MEMBER_DAYS = 30, RENEWAL_DAYS = 7;

    private CommentApi() {
    }

    static void register(StubServer s) {
        s.route("api/cp-app/app/comment/user_data", CommentApi::userData);
        s.route("api/cp-app/app/comment/agg/track_counts", req -> ok(tracks(req)));
        s.route("api/cp-app/app/comment/agg/tag_counts", CommentApi::tags);
        s.route("api/cp-app/app/comment/select_tracks/save", req -> {
            JSONArray tracks = req.params.getJSONArray("comment_track_ids");
            user(req).fluentPut("selected", tracks == null ? new JSONArray() : tracks);
            return ok();
        });
        s.route("api/cp-app/app/comment/member/apply", CommentApi::applyMember);
        s.route("api/cp-app/app/comment/member/renewal", req -> {
            if (!member(req)) {
                return fail(LOGIC_ERROR, "您还不是会员");
            }
            add(req, "cp_comment_members", new JSONObject().fluentPut("kind", "RENEWAL").fluentPut("status", "APPLIED"));
            return ok();
        });
        s.route("api/cp-app/app/comment/list", CommentApi::list);
        s.route("api/cp-app/app/comment/one", CommentApi::one);
        s.route("api/cp-app/app/comment/like", CommentApi::like);
        s.route("api/cp-app/app/comment/cancel_like", req -> {
            JSONObject like = req.store.find("cp_comment_likes", "id", req.str("id"));
            if (like == null || like.getIntValue("uid") != uid(req)) {
                return fail(LOGIC_ERROR, "未关注");
            }
            req.store.remove("cp_comment_likes", like);
            return ok();
        });
        s.route("api/cp-app/app/comment/one/reply_action_log", req -> {
            add(req, "cp_comment_reads", new JSONObject().fluentPut("reply_id", req.integer("reply_id", 0)));
            return ok();
        });
        s.route("api/cp-app/app/comment/question/ask", CommentApi::ask);
        s.route("api/cp-app/app/comment/question/list", CommentApi::questions);
        s.route("api/cp-app/app/comment/question/one", CommentApi::question);
    }

    static boolean member(Req req) {
        return has(req, "comment_vip");
    }

    static JSONObject user(Req req) {
        int uid = uid(req);
        synchronized (req.store) {
            JSONObject row = req.store.find("cp_comment_users", "uid", uid);
            return row != null ? row : req.store.add("cp_comment_users", new JSONObject().fluentPut("uid", uid)
                    .fluentPut("id", uid).fluentPut("selected", new JSONArray()).fluentPut("first_login", true));
        }
    }

    /** The caller's like of this target ("COMMENT", "QUESTION_COMMENT", "TAG", "TRACK"), or 0. */
    static int likeId(Req req, String type, int id) {
        for (JSONObject like : req.store.findAll("cp_comment_likes", "uid", uid(req))) {
            if (type.equals(like.getString("type")) && like.getIntValue("type_id") == id) {
                return like.getIntValue("id");
            }
        }
        return 0;
    }

    static String userData(Req req) {
        JSONObject user = user(req);
        int unread = 0, week = 0, total = 0;
        for (JSONObject q : req.store.findAll("cp_comment_questions", "uid", uid(req))) {
            total++;
            week += q.getString("create_time").compareTo(java.time.Instant.now().minus(java.time.Duration.ofDays(7)).toString()) > 0 ? 1 : 0;
            unread += q.getJSONArray("comment_ids").size() - q.getIntValue("read_count");
        }
        JSONArray selected = new JSONArray();
        for (Object group : user.getJSONArray("selected")) {
            JSONArray tags = new JSONArray();
            for (Object id : (JSONArray) group) {
                JSONObject track = req.store.find("cp_comment_tracks", "comment_track_id", id);
                if (track != null) {
                    tags.add(copy(track));
                }
            }
            selected.add(tags);
        }
        java.time.ZonedDateTime today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault());
        java.time.Instant weekStart = today.with(java.time.DayOfWeek.MONDAY).toInstant(), monthStart = today.withDayOfMonth(1).toInstant();
        int thisWeek = 0, thisMonth = 0;
        for (JSONObject c : req.store.list("cp_comments")) {
            java.time.Instant published = java.time.Instant.parse(c.getString("publish_time"));
            thisWeek += published.isBefore(weekStart) ? 0 : 1;
            thisMonth += published.isBefore(monthStart) ? 0 : 1;
        }
        JSONObject data = new JSONObject().fluentPut("comment_first_login", user.getBooleanValue("first_login"))
                .fluentPut("comment_member", member(req)).fluentPut("comment_member_client_hour", MEMBER_HOURS)
                .fluentPut("comment_question_unread_comments_count", unread).fluentPut("comment_question_this_week_count", week)
                .fluentPut("comment_question_total_count", total).fluentPut("comment_counts_this_week", thisWeek)
                .fluentPut("comment_counts_this_month", thisMonth).fluentPut("comment_selected_tracks", selected);
        // a member's end ("member_end_time", UTC) is kept with the grant; the last days offer the renewal
        String end = user.getString("member_end_time");
        if (member(req) && end != null) {
            java.time.Instant until = java.time.Instant.parse(end);
            data.fluentPut("comment_member_end_time", end)
                    .fluentPut("comment_member_renewal_required", until.isBefore(java.time.Instant.now().plus(java.time.Duration.ofDays(RENEWAL_DAYS))))
                    .fluentPut("comment_member_renewal_end_time", java.time.LocalDate.ofInstant(until, java.time.ZoneId.systemDefault())
                            .plusDays(MEMBER_DAYS).toString());
        }
        user.put("first_login", false);
        return ok(data);
    }

    static JSONArray tracks(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject track : req.store.list("cp_comment_tracks")) {
            int id = track.getIntValue("comment_track_id");
            list.add(copy(track).fluentPut("counts", req.store.findAll("cp_comments", "comment_track_id", id).size()));
        }
        return list;
    }

    static String tags(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject tag : req.store.findAll("cp_comment_tags", "comment_track_id", req.str("comment_track_id"))) {
            int id = tag.getIntValue("comment_tag_id");
            list.add(copy(tag).fluentPut("counts", withTag(req, id).size()).fluentPut("comment_tag_like_id", likeId(req, "TAG", id)));
        }
        return ok(list);
    }

    static List<JSONObject> withTag(Req req, int tagId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : req.store.list("cp_comments")) {
            if (c.getJSONArray("comment_tag_ids").contains(tagId)) {
                found.add(c);
            }
        }
        return found;
    }

    /** Membership is asked for, not given: it stays "APPLIED" until granted. */
    static String applyMember(Req req) {
        if (member(req)) {
            return fail(LOGIC_ERROR, "您已是会员");
        }
        if (req.store.findAll("cp_comment_members", "uid", uid(req)).isEmpty()) {
            add(req, "cp_comment_members", new JSONObject().fluentPut("kind", "APPLY").fluentPut("status", "APPLIED"));
        }
        return ok(new JSONObject().fluentPut("status", "APPLIED"));
    }

    /** A comment as listed: its tags and the caller's like of it. */
    static JSONObject card(Req req, JSONObject c) {
        JSONArray tags = new JSONArray();
        for (Object id : c.getJSONArray("comment_tag_ids")) {
            tags.add(copy(req.store.find("cp_comment_tags", "comment_tag_id", id)));
        }
        JSONObject card = copy(c).fluentPut("comment_tags", tags).fluentPut("question_comment_like_id", likeId(req, "COMMENT", c.getIntValue("id")));
        card.remove("resources");
        return card;
    }

    static String list(Req req) {
        Set<Integer> tracks = new LinkedHashSet<>();
        JSONArray ids = req.params.getJSONArray("comment_track_ids");
        if (ids != null) {
            tracks.addAll(ids.toJavaList(Integer.class));
        }
        int track = req.integer("comment_track_id", 0), tag = req.integer("comment_tag_id", 0);
        boolean liked = req.params.getBooleanValue("show_comment_like"), attention = req.params.getBooleanValue("show_tag_or_track_like");
        String keyword = req.str("keyword");
        boolean filtered = ids != null || track != 0 || tag != 0 || liked || attention || keyword != null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : req.store.list("cp_comments")) {
            int id = c.getIntValue("id"), cTrack = c.getIntValue("comment_track_id");
            boolean follows = likeId(req, "TRACK", cTrack) != 0;
            for (Object t : c.getJSONArray("comment_tag_ids")) {
                follows |= likeId(req, "TAG", (Integer) t) != 0;
            }
            if ((ids == null || tracks.contains(cTrack)) && (track == 0 || track == cTrack)
                    && (tag == 0 || c.getJSONArray("comment_tag_ids").contains(tag)) && (!liked || likeId(req, "COMMENT", id) != 0)
                    && (!attention || follows) && (blank(keyword) || c.getString("content").contains(keyword))) {
                found.add(card(req, c));
            }
        }
        JSONObject data = new JSONObject().fluentPut("count", found.size());
        if (member(req)) {
            return ok(data.fluentPut("list", page(req, found)));
        }
        if (filtered) {
            return ok(data.fluentPut("list", new JSONArray()).fluentPut("message", "共" + found.size() + "条观点，成为会员可查看全部观点"));
        }
        return ok(data.fluentPut("list", req.integer("page", 1) == 1 ? found.subList(0, Math.min(FREE_ITEMS, found.size())) : new JSONArray()));
    }

    static String one(Req req) {
        JSONObject c = req.store.find("cp_comments", "id", req.str("id"));
        if (c == null) {
            return fail(LOGIC_ERROR, "观点不存在");
        }
        if (!member(req)) {
            int index = req.store.list("cp_comments").indexOf(c);
            if (index >= FREE_ITEMS) {
                return fail(LOGIC_ERROR, "成为会员可查看全部观点");
            }
        }
        JSONObject detail = card(req, c).fluentPut("comment_like_id", likeId(req, "COMMENT", c.getIntValue("id")))
                .fluentPut("resources", c.get("resources")).fluentPut("reply_id", c.getIntValue("id"));
        return ok(detail);
    }

    static String like(Req req) {
        int id = req.integer("type_id", 0);
        String type = req.str("type");
        int existing = likeId(req, type, id);
        JSONObject like = existing != 0 ? req.store.find("cp_comment_likes", "id", existing)
                : add(req, "cp_comment_likes", new JSONObject().fluentPut("type_id", id).fluentPut("type", type));
        // the comment detail keeps the reply's type_id as the like's id and cancels with it
        return ok(new JSONObject().fluentPut("id", like.getIntValue("id")).fluentPut("type_id", like.getIntValue("id")).fluentPut("type", type));
    }

    static String ask(Req req) {
        if (blank(req.str("content"))) {
            return fail(LOGIC_ERROR, "请输入问题");
        }
        add(req, "cp_comment_questions", new JSONObject().fluentPut("content", req.str("content")).fluentPut("comment_ids", new JSONArray()));
        return ok();
    }

    static JSONArray answers(Req req, JSONObject q) {
        JSONArray answers = new JSONArray();
        for (Object id : q.getJSONArray("comment_ids")) {
            JSONObject c = req.store.find("cp_comments", "id", id);
            if (c != null) {
                answers.add(card(req, c).fluentPut("question_comment_like_id", likeId(req, "QUESTION_COMMENT", c.getIntValue("id"))));
            }
        }
        return answers;
    }

    static String questions(Req req) {
        JSONArray list = new JSONArray();
        int week = 0;
        List<JSONObject> mine = req.store.findAll("cp_comment_questions", "uid", uid(req));
        for (JSONObject q : mine) {
            week += q.getString("create_time").compareTo(java.time.Instant.now().minus(java.time.Duration.ofDays(7)).toString()) > 0 ? 1 : 0;
            list.add(new JSONObject().fluentPut("id", q.getIntValue("id")).fluentPut("create_time", q.getString("create_time"))
                    .fluentPut("content", q.getString("content")).fluentPut("comments", answers(req, q)));
            q.put("read_count", q.getJSONArray("comment_ids").size());
        }
        return ok(new JSONObject().fluentPut("count", mine.size()).fluentPut("weekly_count", week).fluentPut("list", list));
    }

    static String question(Req req) {
        JSONObject q = req.store.find("cp_comment_questions", "id", req.str("id"));
        if (q == null || q.getIntValue("uid") != uid(req)) {
            return fail(LOGIC_ERROR, "问题不存在");
        }
        return ok(new JSONObject().fluentPut("id", q.getIntValue("id")).fluentPut("create_time", q.getString("create_time"))
                .fluentPut("content", q.getString("content")).fluentPut("comments", answers(req, q)));
    }
}
