package com.prirovio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;

/**
 * Expert side: home, calls for experts ("pubs") and recommendations ("pub_recommendations"),
 * consultations ("consult_tasks", shared with the client's interviews), "my data"
 * ("expert_my_data"), the consultant T&C ("expert_tc"), the old task flow ("expert_old_tasks"),
 * opportunities ("chances") and expert search ("consultants"). The client's project screens are
 * in {@link ProjectApi}, registered from here.
 */
public final class ExpertApi {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private ExpertApi() {
    }

    public static void register(StubServer s) {
        // home and calls
        s.route("api/consultant/v2/homepage", ExpertApi::homepage);
        s.route("api/consultant/v2/pub_counts/v3", ExpertApi::pubCounts);
        s.route("api/consultant/v2/pub_list/v3", ExpertApi::pubList);
        s.route("api/consultant/v2/self_resource_recommend", ExpertApi::selfResource);
        s.route("api/data/stat/save_read_record", req -> {
            add(req, "read_records", new JSONObject().fluentPut("type", req.str("type")).fluentPut("object_ids", req.str("object_ids")));
            return ok();
        });
        // recommendations
        s.route("api/consultant/v2/check_before_recommend", req -> {
            String refused = refuse(req, openPub(req));
            return refused != null ? refused : ok();
        });
        s.route("api/consultant/v2/self_recommend", ExpertApi::selfRecommend);
        s.route("api/consultant/v2/save_recommend", ExpertApi::saveRecommend);
        s.route("api/consultant/v2/check_user_mobile", ExpertApi::checkMobile);
        s.route("api/consultant/v2/save_project_rec_advise", ExpertApi::saveAdvice);
        s.route("api/consultant/v2/recommend_detail", req -> ok(req.store.record("expert_texts").getString("recommend_rules")));
        s.route("api/visitor/reward_content", req -> ok(req.store.record("expert_texts").getString("recommend_rules")));
        s.route("api/consultant/v2/become_volunteer", req -> {
            my(req).put("is_voluntary", "1".equals(req.str("status")) ? 1 : 0);
            return ok();
        });
        s.route("api/consultant/v2/my_recommend", ExpertApi::myRecommendList);
        s.route("api/consultant/v2/my_recommend/month_menu", ExpertApi::monthMenu);
        s.route("api/consultant/v2/my_recommend/monthly_data", ExpertApi::monthlyData);
        s.route("api/consultant/v2/my_recommend/detail", ExpertApi::recommendDetail);
        // consultations
        s.route("api/consultant/v2/consultant_task", ExpertApi::consultTasks);
        s.route("api/client/v2/task_comment", ExpertApi::taskComment);
        // my data, labels, companies, T&C
        s.route("api/common/userinfo/view_my_data", ExpertApi::myData);
        s.route("api/common/refresh_work_experiences", req -> {
            my(req).put("work_experiences_confirm", false);
            return ok();
        });
        s.route("api/common/userinfo/save_exp_labels", req -> saveMyData(req, "exp_labels"));
        s.route("api/common/userinfo/save_familiar_companies", req -> saveMyData(req, "familiar_companies"));
        s.route("api/common/userinfo/search_company", ExpertApi::searchCompany);
        s.route("api/consultant/agreement/view_tc", ExpertApi::viewTc);
        s.route("api/consultant/agreement/sign_tc", ExpertApi::signTc);
        s.route("api/consultant/agreement/send_tc", req -> {
            if (!email(req.str("email"))) {
                return fail(LOGIC_ERROR, "请输入正确的邮箱");
            }
            add(req, "tc_mails", new JSONObject().fluentPut("email", req.str("email")));
            return ok();
        });
        s.route("api/consultant/v2/save_finance", ExpertApi::saveFinance);
        // recommending experts and clients to the platform
        s.route("api/common/userinfo/recommendclient/rewardrule", req -> ok(new JSONObject()
                .fluentPut("reward_rule", req.store.record("expert_texts").getString("introduce_rule"))
                .fluentPut("invite_code", "KS" + uid(req)).fluentPut("unclaimed_reward", "0")));
        s.route("api/common/userinfo/recommendclient/rewardrulesubmit", req -> submit(req, "expert_introductions", "invite_name", "contact_way"));
        s.route("api/common/userinfo/inviteclient/invitesubmit", req -> submit(req, "client_invitations", "company_name", "contact_way"));
        // the old task flow
        s.route("api/consultant/tasksstate", req -> ok(page(req, req.store.findAll("expert_old_tasks", "consultant_uid", uid(req)))));
        s.route("api/consultant/taskstate/gettaskdetail", req -> ok(oldTask(req)));
        s.route("api/consultant/taskstate/accepttasksubmit", ExpertApi::acceptTask);
        s.route("api/consultant/taskstate/rejecttasksubmit", ExpertApi::rejectTask);
        s.route("api/consultant/taskstate/gettaskcontactinfo", ExpertApi::taskContact);
        s.route("api/common/communication_type/list", req -> ok(req.store.record("expert_lists").getJSONArray("communication_types")));
        // opportunities and recruitment
        s.route("api/consultant/homepage", ExpertApi::oldHomepage);
        s.route("api/consultant/credits_exchange", ExpertApi::creditsExchange);
        s.route("api/consultant/getprojectdetail", req -> chanceOrFail(req, req.str("projpub_id")));
        s.route("api/project/chance/list", req -> ok(new JSONObject().fluentPut("list",
                Store.page(chances(req, c -> true), (req.integer("page", 1) - 1) * req.integer("pageSize", 10), req.integer("pageSize", 10)))));
        s.route("api/project/chance/detail", req -> {
            JSONObject chance = req.store.find("chances", "id", req.str("pubId"));
            return chance == null ? fail(LOGIC_ERROR, "项目不存在") : ok(new JSONObject()
                    .fluentPut("is_applied", applied(req, chance)).fluentPut("chance_detail", chance));
        });
        s.route("api/project/chance/apply", req -> apply(req, req.str("pubId"), true));
        s.route("api/consultant/applyfortasksubmit", req -> apply(req, req.str("projpub_id"), false));
        s.route("api/common/chancelabels", req -> {
            JSONArray labels = new JSONArray();
            for (JSONObject industry : req.store.list("industries")) {
                labels.add(new JSONObject().fluentPut("id", industry.getString("category_id")).fluentPut("name", industry.getString("category")));
            }
            return ok(labels);
        });
        s.route("api/common/chance", req -> ok(page(req, chances(req, c -> c.getString("industry_id").equals(req.str("industry_id"))))));
        s.route("api/search/project", req -> ok(page(req, chances(req, c -> contains(c, req.str("query"), "name", "theme", "brief_description")))));
        s.route("api/consultant/anonymousinvitesubmit", ExpertApi::anonymousInvite);
        // experts: profiles, booking and search
        s.route("api/consultant/viewconsultantdetail", req -> {
            JSONObject consultant = req.store.find("consultants", "consultant_id", req.str("consultant_id"));
            return consultant == null ? fail(LOGIC_ERROR, "专家不存在") : ok(expert(consultant));
        });
        s.route("api/client/bookingconsultantbysearch", ExpertApi::booking);
        s.route("api/client/project/bookingconsultantsubmit", ExpertApi::booking);
        s.route("api/client/homepage", ExpertApi::clientHomepage);
        s.route("api/recommend/consultant/industry/list", req -> ok(new JSONObject().fluentPut("list",
                experts(req, c -> c.getString("industry_id").equals(req.str("category_id"))))));
        s.route("api/search/text/relative_tags", ExpertApi::relativeTags);
        s.route("api/search/text/query_with_agg", ExpertApi::textSearch);
        s.route("api/search/condition/company/list", req -> ok(distinct(req, "company")));
        s.route("api/search/condition/function/list", req -> ok(distinct(req, "function")));
        s.route("api/search/condition/position/list", req -> ok(distinct(req, "position")));
        s.route("api/search/condition/match_count", req -> ok(new JSONObject().fluentPut("count", conditional(req).size())));
        s.route("api/search/condition", req -> ok(page(req, expertsOf(conditional(req)))));
        s.route("api/search/location/city", req -> ok(distinct(req, "city")));
        s.route("api/search/location/industry", ExpertApi::localIndustries);
        s.route("api/search/location/consultant", req -> ok(page(req, experts(req,
                c -> c.getString("city").equals(req.str("city")) && c.getString("industry").equals(req.str("industry"))))));
        ProjectApi.register(s);
    }

    // ---- helpers

    static int uid(Req req) {
        return req.user().getIntValue("uid");
    }

    /** The caller's row in "expert_my_data", made on first use. */
    static JSONObject my(Req req) {
        int uid = uid(req);
        synchronized (req.store) {
            JSONObject my = req.store.find("expert_my_data", "uid", uid);
            return my != null ? my : req.store.add("expert_my_data", new JSONObject().fluentPut("uid", uid)
                    .fluentPut("exp_labels", "").fluentPut("familiar_companies", "").fluentPut("tc_signed_time", "")
                    .fluentPut("last_pub_industry", ""));
        }
    }

    /** Adds a row stamped with the caller's uid and the time. */
    static JSONObject add(Req req, String table, JSONObject row) {
        return req.store.add(table, row.fluentPut("uid", uid(req)).fluentPut("create_time", System.currentTimeMillis()));
    }

    static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean email(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static <T> List<T> page(Req req, List<T> all) {
        return Store.page(all, req.integer("offset", 0), req.integer("pagesize", 10));
    }

    static boolean contains(JSONObject row, String query, String... fields) {
        for (String field : fields) {
            if (query != null && String.valueOf(row.get(field)).contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** A submit that needs the given fields, kept with all its fields in the table. */
    static String submit(Req req, String table, String... required) {
        for (String field : required) {
            if (blank(req.str(field))) {
                return fail(LOGIC_ERROR, "请填写完整信息");
            }
        }
        add(req, table, new JSONObject(req.params));
        return ok();
    }

    // ---- home and calls

    static String homepage(Req req) {
        JSONObject my = my(req);
        JSONArray tasks = new JSONArray();
        for (JSONObject task : req.store.findAll("consult_tasks", "consultant_uid", uid(req))) {
            if (task.getIntValue("task_status") >= 6 && req.store.find("project_advices", "db_project_id", task.getString("project_id")) == null) {
                tasks.add(new JSONObject().fluentPut("projectId", task.getIntValue("project_id"))
                        .fluentPut("projectName", task.getString("project_name")).fluentPut("taskDate", task.getLongValue("end_time")));
            }
        }
        boolean prompt = !tasks.isEmpty() && !my.getBooleanValue("advice_prompted");
        my.put("advice_prompted", !tasks.isEmpty());
        boolean highRate = false, pushed = false;
        for (JSONObject pub : req.store.list("pubs")) {
            highRate |= pub.getIntValue("is_previous") == 0 && pub.getBooleanValue("is_high_rate");
            pushed |= pub.getIntValue("is_previous") == 0 && pub.getBooleanValue("pushed");
        }
        return ok(new JSONObject()
                .fluentPut("integrity", progress(req, my))
                .fluentPut("is_voluntary", my.getIntValue("is_voluntary"))
                .fluentPut("consult_count", String.valueOf(req.store.findAll("consult_tasks", "consultant_uid", uid(req)).size()))
                .fluentPut("recommend_red_env_notice", new JSONObject().fluentPut("icon", highRate).fluentPut("msg", MeApi.redPacketNotice(req)))
                .fluentPut("push_pub_list_tab", new JSONObject().fluentPut("show_or_not", pushed).fluentPut("default_or_not", false))
                .fluentPut("top_speed_card_count", my.getIntValue("top_speed_card_count"))
                .fluentPut("show_project_recommend_tasks", prompt)
                .fluentPut("project_recommend_tasks", tasks));
    }

    /** The labels of the experts of an industry (ExpertSearchLabels), each once. */
    static String relativeTags(Req req) {
        Set<Object> labels = new LinkedHashSet<>();
        for (JSONObject c : req.store.findAll("consultants", "industry", req.str("industry"))) {
            labels.addAll(c.getJSONArray("label"));
        }
        JSONArray list = new JSONArray();
        labels.forEach(label -> list.add(new JSONObject().fluentPut("label", label)));
        return ok(list);
    }

    /** ExpertProgressInfo: how much of "my data" is filled in, and which parts wait for a confirm. */
    static JSONObject progress(Req req, JSONObject my) {
        boolean[] filled = {!blank(MeApi.me(req).getString("self_desc")), !blank(my.getString("exp_labels")),
                !blank(my.getString("familiar_companies")), !req.store.findAll("work_experiences", "uid", uid(req)).isEmpty()};
        int count = 0;
        for (boolean f : filled) {
            count += f ? 1 : 0;
        }
        JSONObject progress = new JSONObject().fluentPut("integrity", String.format("%.2f", count * 25.0));
        for (String part : new String[]{"self_desc", "exp_labels", "familiar_companies", "work_experiences"}) {
            progress.put(part + "_confirm", my.getBooleanValue(part + "_confirm"));
        }
        return progress;
    }

    static boolean open(JSONObject pub) {
        return pub.getIntValue("is_previous") == 0;
    }

    static String pubCounts(Req req) {
        Set<String> chosen = new LinkedHashSet<>(Arrays.asList(my(req).getString("last_pub_industry").split(",")));
        JSONArray counts = new JSONArray();
        for (JSONObject industry : req.store.list("industries")) {
            int count = 0;
            for (JSONObject pub : req.store.findAll("pubs", "industry_id", industry.getString("category_id"))) {
                count += open(pub) ? 1 : 0;
            }
            counts.add(new JSONObject().fluentPut("id", industry.getIntValue("category_id"))
                    .fluentPut("industry_id", industry.getIntValue("category_id")).fluentPut("name", industry.getString("category"))
                    .fluentPut("count", count).fluentPut("last_pub_industry_or_not", chosen.contains(industry.getString("category_id"))));
        }
        return ok(new JSONObject().fluentPut("pub_counts", counts)
                .fluentPut("last_pub_industry", my(req).getString("last_pub_industry")));
    }

    /**
     * IndustryRecommendPageInfo by tab type: 0 all open calls, 1 those related to me, 2 the chosen
     * industries (kept as the caller's choice), 4 earlier calls, 5 high fee, 6 pushed to me; a
     * keyword narrows any type. Pages count from 1.
     */
    static String pubList(Req req) {
        int type = req.integer("type", 0);
        String industries = req.str("industry_ids");
        if (type == 2 && industries != null) {
            my(req).put("last_pub_industry", industries);
        }
        Set<String> chosen = new LinkedHashSet<>(Arrays.asList(String.valueOf(industries).split(",")));
        String keyword = req.str("keyword");
        int uid = uid(req);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject pub : req.store.list("pubs")) {
            boolean match;
            switch (type) {
                case 1: match = open(pub) && pub.getJSONArray("related_uids").contains(uid); break;
                case 2: match = open(pub) && chosen.contains(pub.getString("industry_id")); break;
                case 4: match = !open(pub); break;
                case 5: match = open(pub) && pub.getBooleanValue("is_high_rate"); break;
                case 6: match = open(pub) && pub.getBooleanValue("pushed"); break;
                default: match = open(pub);
            }
            if (match && (blank(keyword) || pub.getString("content").contains(keyword))) {
                JSONObject item = copy(pub);
                item.remove("related_uids");
                item.put("content_highlight", blank(keyword) ? pub.getString("content_highlight") : keyword);
                JSONObject own = ownRecommendation(req, pub, "self");
                item.put("self_rec_id", own == null ? 0 : own.getIntValue("id"));
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("create_time")).reversed());
        int size = req.integer("size", 20);
        List<JSONObject> page = keyword == null ? Store.page(found, (req.integer("page", 1) - 1) * size, size) : found;
        return ok(new JSONObject().fluentPut("list", page));
    }

    static JSONObject openPub(Req req) {
        return req.store.find("pubs", "id", req.str("pub_id"));
    }

    /** Why a recommendation for this call is refused, or null. */
    static String refuse(Req req, JSONObject pub) {
        if (pub == null) {
            return fail(LOGIC_ERROR, "该征集不存在");
        }
        return open(pub) ? null : fail(LOGIC_ERROR, "该征集已结束，请关注其他征集");
    }

    static JSONObject ownRecommendation(Req req, JSONObject pub, String kind) {
        for (JSONObject rec : req.store.findAll("pub_recommendations", "pub_id", pub.getString("id"))) {
            if (rec.getIntValue("uid") == uid(req) && kind.equals(rec.getString("kind"))) {
                return rec;
            }
        }
        return null;
    }

    static String selfResource(Req req) {
        JSONObject pub = openPub(req);
        String refused = refuse(req, pub);
        if (refused != null) {
            return refused;
        }
        if (ownRecommendation(req, pub, "resource") != null) {
            return fail(LOGIC_ERROR, "您已确认过该线索");
        }
        add(req, "pub_recommendations", new JSONObject().fluentPut("pub_id", pub.getIntValue("id")).fluentPut("kind", "resource")
                .fluentPut("invited_status", "尚未接受邀请"));
        return ok();
    }

    /** A high-fee call pays a clue red packet at once: RecommendReturnData; other calls answer no data. */
    static String reward(JSONObject pub) {
        return pub.getBooleanValue("is_high_rate") ? ok(new JSONObject()
                .fluentPut("amount", String.valueOf(pub.getIntValue("tips_rewards"))).fluentPut("withdraw", false)) : ok((Object) null);
    }

    static String selfRecommend(Req req) {
        JSONObject pub = openPub(req);
        String refused = refuse(req, pub);
        if (refused != null) {
            return refused;
        }
        if (blank(req.str("self_desc"))) {
            return fail(LOGIC_ERROR, "请填写您的观点");
        }
        if (ownRecommendation(req, pub, "self") != null) {
            return fail(LOGIC_ERROR, "您已自荐过该征集");
        }
        add(req, "pub_recommendations", new JSONObject().fluentPut("pub_id", pub.getIntValue("id")).fluentPut("kind", "self")
                .fluentPut("self_desc", req.str("self_desc")).fluentPut("invited_status", "尚未接受邀请"));
        return reward(pub);
    }

    static String saveRecommend(Req req) {
        JSONObject pub = openPub(req);
        String refused = refuse(req, pub);
        if (refused != null) {
            return refused;
        }
        String mobile = req.str("user_mobile");
        if (blank(req.str("user_name")) || blank(mobile)) {
            return fail(LOGIC_ERROR, "请填写专家姓名和联系方式");
        }
        for (JSONObject rec : req.store.findAll("pub_recommendations", "pub_id", pub.getString("id"))) {
            if (mobile.equals(rec.getString("user_mobile"))) {
                return fail(LOGIC_ERROR, "该专家已被推荐过");
            }
        }
        JSONObject my = my(req);
        if (req.integer("is_top_speed", 0) == 1) {
            if (my.getIntValue("top_speed_card_count") <= 0) {
                return fail(LOGIC_ERROR, "您的极速卡已用完");
            }
            my.put("top_speed_card_count", my.getIntValue("top_speed_card_count") - 1);
        }
        JSONObject rec = new JSONObject(req.params).fluentPut("pub_id", pub.getIntValue("id")).fluentPut("kind", "recommend")
                .fluentPut("invited_status", "尚未接受邀请");
        add(req, "pub_recommendations", rec);
        return reward(pub);
    }

    static String checkMobile(Req req) {
        String mobile = req.str("user_mobile");
        boolean known = req.store.accountByPhone(mobile) != null || req.store.find("pub_recommendations", "user_mobile", mobile) != null;
        return ok(new JSONObject().fluentPut("existing_mobile", known).fluentPut("msg", known ? "该手机号已被推荐或已是平台专家" : ""));
    }

    static String saveAdvice(Req req) {
        if (blank(req.str("content"))) {
            return fail(LOGIC_ERROR, "请填写项目方向建议");
        }
        add(req, "project_advices", new JSONObject().fluentPut("db_project_id", req.str("db_project_id")).fluentPut("content", req.str("content")));
        return ok();
    }

    // ---- my recommendations by month

    static List<JSONObject> myRecommendations(Req req, String month) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject rec : req.store.findAll("pub_recommendations", "uid", uid(req))) {
            if (!"resource".equals(rec.getString("kind")) && (month == null || month.equals(time(rec.getLongValue("create_time"), "yyyy-MM")))) {
                mine.add(rec);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("create_time")).reversed());
        return mine;
    }

    static String myRecommendList(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject rec : myRecommendations(req, null)) {
            JSONObject pub = req.store.find("pubs", "id", rec.getString("pub_id"));
            list.add(new JSONObject().fluentPut("id", rec.getIntValue("pub_id")).fluentPut("content", pub == null ? "" : pub.getString("content"))
                    .fluentPut("create_time", rec.getLongValue("create_time")).fluentPut("status_a", rec.getString("invited_status"))
                    .fluentPut("rewards", rec.getIntValue("recommend_reward")).fluentPut("tips_rewards", rec.getIntValue("tip_reward")));
        }
        return ok(Store.page(list, req.integer("offset", 0), req.integer("count", 10)));
    }

    static String monthMenu(Req req) {
        Set<String> months = new LinkedHashSet<>();
        for (JSONObject rec : myRecommendations(req, null)) {
            months.add(time(rec.getLongValue("create_time"), "yyyy-MM"));
        }
        JSONArray list = new JSONArray();
        for (String month : months) {
            list.add(new JSONObject().fluentPut("year", Integer.parseInt(month.substring(0, 4)))
                    .fluentPut("month", Integer.parseInt(month.substring(5))).fluentPut("has_bill", 1));
        }
        return ok(list);
    }

    /** The rows behind one figure of the month; the figure names are the detail types. */
    static List<JSONObject> ofType(List<JSONObject> recs, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rec : recs) {
            String kind = rec.getString("kind"), status = rec.getString("invited_status");
            boolean match;
            switch (String.valueOf(type)) {
                case "recommend_total": match = "recommend".equals(kind); break;
                case "self_recommend": match = "self".equals(kind); break;
                case "invited_consultant": match = !"尚未接受邀请".equals(status); break;
                case "recommend_uninvited": match = "尚未接受邀请".equals(status); break;
                case "recommend_completed": match = "推荐成功".equals(status); break;
                case "tip_reward": match = rec.getIntValue("tip_reward") > 0; break;
                case "recommend_reward": match = rec.getIntValue("recommend_reward") > 0; break;
                default: match = false;
            }
            if (match) {
                rows.add(rec);
            }
        }
        return rows;
    }

    static String monthlyData(Req req) {
        List<JSONObject> recs = myRecommendations(req, req.str("month"));
        JSONObject info = new JSONObject();
        for (String type : new String[]{"recommend_total", "self_recommend", "invited_consultant", "recommend_uninvited", "recommend_completed"}) {
            int n = ofType(recs, type).size();
            info.put(type, n == 0 ? null : n + "人");
        }
        int tips = 0, rewards = 0;
        for (JSONObject rec : recs) {
            tips += rec.getIntValue("tip_reward");
            rewards += rec.getIntValue("recommend_reward");
        }
        info.put("tip_reward", tips == 0 ? null : tips + "元");
        info.put("recommend_reward", rewards == 0 ? null : rewards + "元");
        info.put("total_reward", "确认费用：" + (tips + rewards) + "元");
        return ok(info);
    }

    static String recommendDetail(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject rec : ofType(myRecommendations(req, req.str("month")), req.str("detail_type"))) {
            JSONObject pub = req.store.find("pubs", "id", rec.getString("pub_id"));
            String who = "self".equals(rec.getString("kind")) ? "自荐" : "推荐" + rec.getString("user_name");
            list.add(new JSONObject().fluentPut("date", time(rec.getLongValue("create_time"), "MM-dd") + " ")
                    .fluentPut("content", who + "：" + (pub == null ? "" : pub.getString("content")))
                    .fluentPut("invited_status", rec.getString("invited_status"))
                    .fluentPut("tip_reward", rec.getIntValue("tip_reward") == 0 ? null : rec.getIntValue("tip_reward") + "元")
                    .fluentPut("recommend_reward", rec.getIntValue("recommend_reward") == 0 ? null : rec.getIntValue("recommend_reward") + "元"));
        }
        return ok(list);
    }

    // ---- consultations

    /** Status 1 all, 2 waiting for payment, 3 done and waiting for my rating of the client. */
    static String consultTasks(Req req) {
        int status = req.integer("status", 1);
        List<JSONObject> all = req.store.findAll("consult_tasks", "consultant_uid", uid(req));
        JSONArray list = new JSONArray();
        int unpaid = 0, uncommented = 0;
        for (JSONObject task : all) {
            boolean waitPay = task.getIntValue("payment_status") == 1, waitComment = task.getIntValue("task_status") >= 8
                    && task.getIntValue("rating_right") == 1 && task.getFloatValue("consultant_rating") == 0;
            unpaid += waitPay ? 1 : 0;
            uncommented += waitComment ? 1 : 0;
            if (status == 1 || status == 2 && waitPay || status == 3 && waitComment) {
                list.add(copy(task).fluentPut("consultant_id", task.getIntValue("consultant_uid"))
                        .fluentPut("client_id", task.getIntValue("client_uid")).fluentPut("rating", task.getFloatValue("consultant_rating")));
            }
        }
        return ok(new JSONObject().fluentPut("payment_count", String.valueOf(unpaid))
                .fluentPut("rating_count", String.valueOf(uncommented)).fluentPut("task_list", list));
    }

    /** Status 1: the client rates the expert (knowledge and service); 2: the expert rates the client. */
    static String taskComment(Req req) {
        JSONObject task = req.store.find("consult_tasks", "task_id", req.str("task_id"));
        int status = req.integer("status", 0);
        int me = uid(req);
        if (task == null || status == 1 && task.getIntValue("client_uid") != me || status == 2 && task.getIntValue("consultant_uid") != me) {
            return fail(LOGIC_ERROR, "没有该访谈");
        }
        float service = req.params.getFloatValue("service_score"), knowledge = req.params.getFloatValue("knowledge_score");
        if (service <= 0 || status == 1 && knowledge <= 0) {
            return fail(LOGIC_ERROR, "请给个评分吧");
        }
        if (status == 1) {
            task.fluentPut("knowledge_score", knowledge).fluentPut("service_score", service)
                    .fluentPut("rating", (knowledge + service) / 2).put("comment", req.str("comment"));
        } else {
            task.fluentPut("consultant_rating", service).put("consultant_comment", req.str("comment"));
        }
        return ok();
    }

    // ---- my data and T&C

    static String myData(Req req) {
        JSONObject my = my(req);
        JSONObject data = copy(my);
        data.putAll(progress(req, my));
        JSONObject me = MeApi.me(req);
        return ok(data.fluentPut("self_desc", me.getString("self_desc"))
                .fluentPut("work_experiences", req.store.findAll("work_experiences", "uid", uid(req)))
                .fluentPut("bank_card_status", me.get("bank_card") == null ? "待完善" : "已完善"));
    }

    static String saveMyData(Req req, String field) {
        String value = req.str(field);
        if (value == null) {
            return fail(LOGIC_ERROR, "请填写完整信息");
        }
        my(req).fluentPut(field, value.trim()).put(field + "_confirm", false);
        return ok();
    }

    static String searchCompany(Req req) {
        JSONArray list = new JSONArray();
        String keywords = req.str("keywords");
        for (Object name : req.store.record("expert_lists").getJSONArray("companies")) {
            if (!blank(keywords) && name.toString().contains(keywords.trim())) {
                list.add(new JSONObject().fluentPut("company_name", name).fluentPut("company_eng_name", ""));
            }
        }
        return ok(list);
    }

    static String viewTc(Req req) {
        JSONObject tc = req.store.record("expert_tc");
        String signed = my(req).getString("tc_signed_time");
        return ok(copy(tc).fluentPut("is_signed", blank(signed) ? 0 : 1));
    }

    /** Signing needs the check time of the text now in force: an older page is refused. */
    static String signTc(Req req) {
        JSONObject tc = req.store.record("expert_tc");
        if (!tc.getString("check_time").equals(req.str("check_time"))
                || tc.getIntValue("rate_change_approval_id") != req.integer("rate_change_approval_id", 0)) {
            return fail(LOGIC_ERROR, "协议已更新，请重新阅读");
        }
        my(req).put("tc_signed_time", time(System.currentTimeMillis(), TIME));
        return ok();
    }

    static String saveFinance(Req req) {
        String mobile = req.str("contact_mobile");
        if (blank(req.str("company")) || blank(req.str("contact_name")) || mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(LOGIC_ERROR, "请填写完整的融资信息");
        }
        add(req, "finance_requests", new JSONObject(req.params));
        return ok();
    }

    // ---- the old task flow

    static JSONObject oldTask(Req req) {
        JSONObject task = req.store.find("expert_old_tasks", "task_id", req.str("task_id"));
        return task != null && task.getIntValue("consultant_uid") == uid(req) ? task : null;
    }

    static String acceptTask(Req req) {
        JSONObject task = oldTask(req);
        if (task == null || task.get("consultant_bridge_status") != null) {
            return fail(LOGIC_ERROR, "该任务不能接受");
        }
        if (blank(req.str("communication_type")) || blank(req.str("expected_time"))) {
            return fail(LOGIC_ERROR, "请选择沟通方式和时间");
        }
        task.fluentPut("consultant_bridge_status", "consultant_accept").fluentPut("task_dynamic", "willstart").fluentPut("desc_two", "已接受").fluentPut("communication_type", req.str("communication_type"))
                .fluentPut("consultant_communication_type", req.str("communication_type"))
                .fluentPut("consultant_expected_time", req.str("expected_time")).put("task_start_time", req.str("expected_time"));
        return ok();
    }

    static String rejectTask(Req req) {
        JSONObject task = oldTask(req);
        if (task == null || task.get("consultant_bridge_status") != null) {
            return fail(LOGIC_ERROR, "该任务不能拒绝");
        }
        if (blank(req.str("reason"))) {
            return fail(LOGIC_ERROR, "请选择拒绝原因");
        }
        task.fluentPut("consultant_bridge_status", "consultant_reject").fluentPut("desc_two", "已拒绝").put("note", req.str("note"));
        return ok();
    }

    static String taskContact(Req req) {
        JSONObject task = oldTask(req);
        if (task == null || !"consultant_accept".equals(task.getString("consultant_bridge_status"))) {
            return fail(LOGIC_ERROR, "接受任务后可查看联系方式");
        }
        return ok(task);
    }

    // ---- opportunities and recruitment

    static List<JSONObject> chances(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject chance : req.store.list("chances")) {
            if (filter.test(chance)) {
                found.add(chance);
            }
        }
        return found;
    }

    static String chanceOrFail(Req req, String id) {
        JSONObject chance = req.store.find("chances", "id", id);
        return chance == null ? fail(LOGIC_ERROR, "项目不存在") : ok(chance);
    }

    static boolean applied(Req req, JSONObject chance) {
        for (JSONObject row : req.store.findAll("chance_applications", "chance_id", chance.getString("id"))) {
            if (row.getIntValue("uid") == uid(req)) {
                return true;
            }
        }
        return false;
    }

    /** Three applications per expert; each chance once. */
    static String apply(Req req, String id, boolean quota) {
        JSONObject chance = req.store.find("chances", "id", id);
        if (chance == null || chance.getLongValue("expire_time") < System.currentTimeMillis()) {
            return fail(LOGIC_ERROR, "该项目已结束");
        }
        if (applied(req, chance)) {
            return fail(LOGIC_ERROR, "您已申请过该项目");
        }
        int left = 3 - req.store.findAll("chance_applications", "uid", uid(req)).size();
        if (left <= 0) {
            return fail(LOGIC_ERROR, "本月申请次数已用完");
        }
        add(req, "chance_applications", new JSONObject(req.params).fluentPut("chance_id", chance.getIntValue("id")));
        return quota ? ok(new JSONObject().fluentPut("apply_quota", left - 1)) : ok();
    }

    static String anonymousInvite(Req req) {
        JSONArray blanks = req.params.getJSONArray("data");
        if (blanks == null || blanks.isEmpty()) {
            return fail(LOGIC_ERROR, "请填写推荐信息");
        }
        for (Object o : blanks) {
            JSONObject blank = (JSONObject) o;
            if (blank(blank.getString("invite_name")) || blank(blank.getString("contact_way"))) {
                return fail(LOGIC_ERROR, "请填写被推荐人姓名和联系方式");
            }
            add(req, "anonymous_invitations", new JSONObject(blank));
        }
        return ok();
    }

    static String oldHomepage(Req req) {
        JSONObject my = my(req);
        return ok(new JSONObject().fluentPut("project", page(req, chances(req, c -> true)))
                .fluentPut("total_consultant_credits", my.getIntValue("consultant_credits"))
                .fluentPut("credits_exchange_deadline", 1893456000000L)
                .fluentPut("consult_count", String.valueOf(req.store.findAll("consult_tasks", "consultant_uid", uid(req)).size()))
                .fluentPut("integrity", progress(req, my)));
    }

    /** Consultant credits become points of the "me" account, ten to one. */
    static String creditsExchange(Req req) {
        JSONObject my = my(req);
        int credits = my.getIntValue("consultant_credits");
        if (credits <= 0) {
            return fail(LOGIC_ERROR, "没有可兑换的积分");
        }
        JSONObject me = MeApi.me(req);
        me.put("integral", me.getIntValue("integral") + credits / 10);
        my.put("consultant_credits", credits % 10);
        return ok();
    }

    // ---- experts

    /** The Expert bean of a consultant. */
    static JSONObject expert(JSONObject c) {
        JSONArray experience = new JSONArray();
        for (Object o : c.getJSONArray("work_experience")) {
            JSONObject w = (JSONObject) o;
            experience.add(new JSONObject().fluentPut("company", w.getString("company")).fluentPut("position", w.getString("position"))
                    .fluentPut("work_time", w.getString("start_date") + "-" + w.getString("end_date")).fluentPut("achievement", ""));
        }
        return new JSONObject().fluentPut("consultant_id", c.getString("consultant_id")).fluentPut("uid", c.getIntValue("uid"))
                .fluentPut("consultant_name", c.getString("consultant_name")).fluentPut("ccid", c.getString("consultant_mark"))
                .fluentPut("image_url", "").fluentPut("location", c.getString("city")).fluentPut("function", c.getString("function"))
                .fluentPut("description", c.getString("desc_one")).fluentPut("profile", c.getString("profile"))
                .fluentPut("work_year", c.getString("work_year")).fluentPut("familiar_industry", c.getString("industry"))
                .fluentPut("label", c.getJSONArray("label")).fluentPut("experience", experience)
                .fluentPut("can_booking_more", true).fluentPut("is_available", true);
    }

    static JSONArray expertsOf(List<JSONObject> consultants) {
        JSONArray list = new JSONArray();
        for (JSONObject c : consultants) {
            list.add(expert(c));
        }
        return list;
    }

    static JSONArray experts(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : req.store.list("consultants")) {
            if (filter.test(c)) {
                found.add(c);
            }
        }
        return expertsOf(found);
    }

    static JSONArray distinct(Req req, String field) {
        Set<String> values = new LinkedHashSet<>();
        for (JSONObject c : req.store.list("consultants")) {
            values.add(c.getString(field));
        }
        return new JSONArray(new ArrayList<Object>(values));
    }

    static String booking(Req req) {
        if (req.store.find("consultants", "consultant_id", req.str("consultant_id")) == null) {
            return fail(LOGIC_ERROR, "专家不存在");
        }
        if (blank(req.str("communication_type")) || blank(req.str("expected_time"))) {
            return fail(LOGIC_ERROR, "请选择沟通方式和时间");
        }
        add(req, "bookings", new JSONObject(req.params));
        return ok();
    }

    static String clientHomepage(Req req) {
        JSONArray hot = new JSONArray();
        for (JSONObject industry : req.store.list("industries")) {
            hot.add(new JSONObject().fluentPut("category_id", industry.getString("category_id"))
                    .fluentPut("title", industry.getString("category")).fluentPut("image_url", industry.getString("image_url")));
        }
        return ok(new JSONObject().fluentPut("hot_consultant_list", page(req, experts(req, c -> true))).fluentPut("hot_industry_list", hot));
    }

    /** Every "+"-joined term must appear in the name, company, position, industry or labels. */
    static String textSearch(Req req) {
        String[] terms = String.valueOf(req.str("query")).split("\\+");
        List<JSONObject> found = new ArrayList<>();
        Set<String> words = new LinkedHashSet<>();
        for (JSONObject c : req.store.list("consultants")) {
            boolean all = true;
            for (String term : terms) {
                all &= !blank(term) && contains(c, term.trim(), "consultant_name", "company", "position", "industry", "label");
            }
            if (all) {
                found.add(c);
                for (Object label : c.getJSONArray("label")) {
                    words.add(label.toString());
                }
            }
        }
        return ok(new JSONObject().fluentPut("search_result_list", page(req, expertsOf(found))).fluentPut("relative_words", words));
    }

    /** Consultants matching the conditional search; an industry entry may be an object or its text. */
    static List<JSONObject> conditional(Req req) {
        Object industries = req.params.get("industry");
        JSONArray wanted = industries instanceof JSONArray ? (JSONArray) industries
                : industries == null ? new JSONArray() : JSON.parseArray(industries.toString());
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : req.store.list("consultants")) {
            boolean industry = wanted.isEmpty();
            for (Object w : wanted) {
                String text = w instanceof JSONObject ? ((JSONObject) w).getString("industry") + ((JSONObject) w).getString("sub_industry") : w.toString();
                industry |= text.contains(c.getString("industry"));
            }
            if (industry && matches(req, c, "company") && matches(req, c, "function") && matches(req, c, "position")) {
                found.add(c);
            }
        }
        return found;
    }

    static boolean matches(Req req, JSONObject c, String field) {
        String wanted = req.str(field);
        return blank(wanted) || wanted.equals(c.getString(field));
    }

    static String localIndustries(Req req) {
        Set<String> names = new LinkedHashSet<>();
        for (JSONObject c : req.store.findAll("consultants", "city", req.str("city"))) {
            names.add(c.getString("industry"));
        }
        JSONArray list = new JSONArray();
        for (String name : names) {
            list.add(new JSONObject().fluentPut("name", name).fluentPut("image_url", ""));
        }
        return ok(list);
    }
}
