package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;
import static com.prirovio.stubserver.SpeechApi.uid;
import static com.prirovio.stubserver.SpeechApi.viewer;

/**
 * The viewpoint module: industries ("vp_industries": the home tabs, where 1 is the newest of all and
 * 0 those of the followed tags, and the choices when publishing), tags ("vp_tags", followed in
 * "vp_tag_subs"), viewpoints ("viewpoints") with likes and collections ("vp_operations": kind 0
 * like, 1 collect) and the ids reported as seen ("vp_checked").
 */
final class ViewpointApi {
    private ViewpointApi() {
    }

    static void register(StubServer server) {
        server.route("api/viewpoint/home", ViewpointApi::home);
        server.route("api/viewpoint/home/tab", ViewpointApi::tab);
        server.route("api/viewpoint/industry/choices", req -> {
            List<JSONObject> rows = req.store.list("vp_industries");
            rows.removeIf(i -> !i.getBooleanValue("choice"));
            return ok(new JSONObject().fluentPut("industry_list", industries(rows)));
        });
        server.route("api/viewpoint/tag/viewpoint_list", ViewpointApi::tagList);
        server.route("api/viewpoint/industry/depth", ViewpointApi::depthList);
        server.route("api/viewpoint/tag/more", req -> ok(new JSONObject().fluentPut("tag_list",
                tags(req, t -> t.getIntValue("industry_id") == req.integer("industry_id", 0)))));
        server.route("api/viewpoint/tag/subscribe", ViewpointApi::subscribe);
        server.route("api/viewpoint/operate", ViewpointApi::operate);
        server.route("api/viewpoint/checked", ViewpointApi::checked);
        server.route("api/viewpoint/my", ViewpointApi::mine);
        server.route("api/viewpoint/submit", ViewpointApi::submit);
    }

    private static JSONArray industries(List<JSONObject> rows) {
        JSONArray list = new JSONArray();
        rows.forEach(i -> list.add(new JSONObject().fluentPut("industry_id", i.get("industry_id"))
                .fluentPut("industry_name", i.get("industry_name"))));
        return list;
    }

    private static boolean mine(Req req, String table, String idField, Object id, Predicate<JSONObject> also) {
        String viewer = viewer(req);
        return viewer != null && req.store.findAll(table, idField, id).stream()
                .anyMatch(r -> viewer.equals(r.getString("uid")) && also.test(r));
    }

    /** ViewpointTagDetail rows with their number of viewpoints and whether the user follows them. */
    private static JSONArray tags(Req req, Predicate<JSONObject> filter) {
        JSONArray rows = new JSONArray();
        for (JSONObject t : req.store.list("vp_tags")) {
            if (filter.test(t)) {
                JSONObject industry = req.store.find("vp_industries", "industry_id", t.get("industry_id"));
                rows.add(t.clone().fluentPut("viewpoint_count", viewpoints(req, v -> tagged(v, t)).size())
                        .fluentPut("industry_name", industry == null ? null : industry.get("industry_name"))
                        .fluentPut("is_subscribe", mine(req, "vp_tag_subs", "tag_id", t.get("tag_id"), r -> true) ? 1 : 0));
            }
        }
        return rows;
    }

    private static boolean tagged(JSONObject viewpoint, JSONObject tag) {
        return viewpoint.getJSONArray("tag_ids").contains(tag.getIntValue("tag_id"));
    }

    private static List<JSONObject> viewpoints(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> rows = req.store.list("viewpoints");
        rows.removeIf(filter.negate());
        rows.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("create_time")).reversed());
        return rows;
    }

    /** ViewpointDetail as the user sees it: tags, likes and whether the user liked or collected it. */
    private static JSONArray details(Req req, List<JSONObject> rows) {
        JSONArray list = new JSONArray();
        for (JSONObject v : rows) {
            Object id = v.get("viewpoint_id");
            JSONObject row = v.clone();
            row.remove("tag_ids");
            list.add(row.fluentPut("tag_list", tags(req, t -> tagged(v, t)))
                    .fluentPut("like_count", req.store.findAll("vp_operations", "viewpoint_id", id).stream()
                            .filter(o -> o.getIntValue("kind") == 0).count())
                    .fluentPut("is_like", mine(req, "vp_operations", "viewpoint_id", id, o -> o.getIntValue("kind") == 0) ? 1 : 0)
                    .fluentPut("is_subscribe", mine(req, "vp_operations", "viewpoint_id", id, o -> o.getIntValue("kind") == 1) ? 1 : 0));
        }
        return list;
    }

    private static <T> List<T> page(Req req, List<T> rows) {
        return Store.page(rows, req.integer("offset", 0), req.integer("pagesize", 20));
    }

    /** ViewpointHomeTabInfo: the tabs, and has_focus 1 when the user follows a tag. */
    static String home(Req req) {
        List<JSONObject> tabs = req.store.list("vp_industries");
        tabs.removeIf(i -> !i.getBooleanValue("tab"));
        String viewer = viewer(req);
        boolean focus = viewer != null && !req.store.findAll("vp_tag_subs", "uid", viewer).isEmpty();
        return ok(new JSONObject().fluentPut("single_industry_list", industries(tabs)).fluentPut("has_focus", focus ? 1 : 0));
    }

    /** The viewpoints of one tab as cards (type 0), with the tab's tags and the totals. */
    static String tab(Req req) {
        int industry = req.integer("industry_id", 1);
        Set<Integer> followed = new HashSet<>();
        String viewer = viewer(req);
        if (viewer != null) {
            req.store.findAll("vp_tag_subs", "uid", viewer).forEach(s -> followed.add(s.getIntValue("tag_id")));
        }
        Predicate<JSONObject> filter = industry == 1 ? v -> true : industry == 0
                ? v -> v.getJSONArray("tag_ids").stream().anyMatch(id -> followed.contains((Integer) id))
                : v -> v.getIntValue("industry_id") == industry;
        List<JSONObject> all = viewpoints(req, filter);
        JSONArray cards = new JSONArray();
        details(req, page(req, all)).forEach(v -> cards.add(new JSONObject().fluentPut("type", 0).fluentPut("viewpoint", v)));
        Set<Object> authors = new HashSet<>();
        req.store.list("viewpoints").forEach(v -> authors.add(v.get("author")));
        return ok(new JSONObject().fluentPut("card_list", cards)
                .fluentPut("tag_list", tags(req, t -> t.getIntValue("industry_id") == industry))
                .fluentPut("viewpoint_total_count", req.store.list("viewpoints").size())
                .fluentPut("consultant_total_count", authors.size()));
    }

    static String tagList(Req req) {
        JSONArray tag = tags(req, t -> t.getIntValue("tag_id") == req.integer("tag_id", 0));
        if (tag.isEmpty()) {
            return fail(LOGIC_ERROR, "标签不存在");
        }
        JSONObject info = tag.getJSONObject(0);
        return ok(new JSONObject().fluentPut("tag_info", info)
                .fluentPut("viewpoint_list", details(req, page(req, viewpoints(req, v -> tagged(v, info))))));
    }

    static String depthList(Req req) {
        int industry = req.integer("industry_id", 0), depth = req.integer("depth", 0);
        JSONObject info = req.store.find("vp_industries", "industry_id", industry);
        if (info == null) {
            return fail(LOGIC_ERROR, "行业不存在");
        }
        return ok(new JSONObject().fluentPut("industry_info", industries(List.of(info)).get(0))
                .fluentPut("tag_list", tags(req, t -> t.getIntValue("industry_id") == industry))
                .fluentPut("viewpoint_list", details(req, page(req, viewpoints(req,
                        v -> v.getIntValue("industry_id") == industry && v.getIntValue("depth") == depth)))));
    }

    /** Follows a tag, or with is_cancel 1 stops following it. */
    static String subscribe(Req req) {
        Store store = req.store;
        synchronized (store) {
            String uid = uid(req);
            Object tagId = req.integer("tag_id", 0);
            if (store.find("vp_tags", "tag_id", tagId) == null) {
                return fail(LOGIC_ERROR, "标签不存在");
            }
            store.findAll("vp_tag_subs", "tag_id", tagId).stream().filter(s -> uid.equals(s.getString("uid")))
                    .forEach(s -> store.remove("vp_tag_subs", s));
            if (req.integer("is_cancel", 0) == 0) {
                store.add("vp_tag_subs", new JSONObject().fluentPut("uid", uid).fluentPut("tag_id", tagId));
            }
            return ok();
        }
    }

    /** Likes (kind 0) or collects (kind 1) a viewpoint; is_cancel 1 takes it back. */
    static String operate(Req req) {
        Store store = req.store;
        synchronized (store) {
            String uid = uid(req);
            Object id = req.integer("viewpoint_id", 0);
            int kind = req.integer("kind", -1);
            if (store.find("viewpoints", "viewpoint_id", id) == null || (kind != 0 && kind != 1)) {
                return fail(LOGIC_ERROR, "操作无效");
            }
            store.findAll("vp_operations", "viewpoint_id", id).stream()
                    .filter(o -> uid.equals(o.getString("uid")) && o.getIntValue("kind") == kind)
                    .forEach(o -> store.remove("vp_operations", o));
            if (req.integer("is_cancel", 0) == 0) {
                store.add("vp_operations", new JSONObject().fluentPut("uid", uid).fluentPut("viewpoint_id", id)
                        .fluentPut("kind", kind).fluentPut("time", System.currentTimeMillis()));
            }
            return ok();
        }
    }

    static String checked(Req req) {
        String uid = uid(req);
        JSONArray ids = req.params.getJSONArray("viewpoint_id_list");
        if (ids != null) {
            ids.forEach(id -> req.store.add("vp_checked", new JSONObject().fluentPut("uid", uid).fluentPut("viewpoint_id", id)));
        }
        return ok();
    }

    /** kind 0: the viewpoints the user collected, 1: those the user published. */
    static String mine(Req req) {
        String uid = uid(req);
        List<JSONObject> rows = req.integer("kind", 0) == 1
                ? viewpoints(req, v -> uid.equals(v.getString("author")))
                : viewpoints(req, v -> mine(req, "vp_operations", "viewpoint_id", v.get("viewpoint_id"), o -> o.getIntValue("kind") == 1));
        return ok(new JSONObject().fluentPut("viewpoint_list", details(req, page(req, rows))));
    }

    /** A new viewpoint in a chosen industry; tags are named, and an unknown name becomes a new tag. */
    static String submit(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject account = req.user();
            String content = req.str("view_content");
            JSONObject industry = store.find("vp_industries", "industry_id", req.params.getIntValue("view_industry_id"));
            if (content == null || content.trim().isEmpty()) {
                return fail(LOGIC_ERROR, "请填写观点");
            }
            if (industry == null || !industry.getBooleanValue("choice")) {
                return fail(LOGIC_ERROR, "请选择行业");
            }
            List<Integer> tagIds = new ArrayList<>();
            JSONArray names = req.params.getJSONArray("tags");
            for (Object name : names == null ? new JSONArray() : names) {
                JSONObject tag = store.find("vp_tags", "detail", name);
                if (tag == null) {
                    tag = store.add("vp_tags", new JSONObject().fluentPut("tag_id", store.nextId("tag_id", "vp_tags"))
                            .fluentPut("detail", name).fluentPut("industry_id", industry.get("industry_id")));
                }
                tagIds.add(tag.getIntValue("tag_id"));
            }
            long now = System.currentTimeMillis();
            store.add("viewpoints", new JSONObject().fluentPut("viewpoint_id", store.nextId("viewpoint_id", "viewpoints"))
                    .fluentPut("author", account.getIntValue("uid")).fluentPut("author_name", account.get("name"))
                    .fluentPut("consultant_id", account.getIntValue("uid")).fluentPut("detail", content.trim())
                    .fluentPut("industry_id", industry.get("industry_id")).fluentPut("depth", 0).fluentPut("tag_ids", tagIds)
                    .fluentPut("status", 1).fluentPut("create_time", now).fluentPut("update_time", now));
            return ok();
        }
    }
}
