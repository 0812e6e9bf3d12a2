package com.prirovio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static com.prirovio.stubserver.ExpertApi.page;
import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;

/**
 * "Me": profile, notices, industries and labels, work history, agreements, income and payout
 * (bindings, identity, bank card, tax, withdrawals, bills), points, lucky draws and red packets.
 * Per-user data sits in "me_users" (one row per uid); incomes in "incomes" with status
 * 0 to confirm, 1 ready to withdraw, 2 being paid, 3 paid.
 */
public final class MeApi {
    private static final int CLIENT = 1, VISITOR = 2;
    private static final String[] STATUS = {"待确认", "待发放", "发放中", "已发放"};
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private MeApi() {
    }

    public static void register(StubServer s) {
        // profile and "me" tabs
        for (String path : new String[]{"api/consultant/aboutme", "api/client/aboutme", "api/visitor/aboutme", "api/common/userinfo/profile"}) {
            s.route(path, req -> ok(profile(req)));
        }
        s.route("api/common/userinfo/getheadphotostylelist", MeApi::avatarStyles);
        s.route("api/common/userinfo/getheadphotosbystyle", req -> ok(new JSONObject().fluentPut("head_photos",
                page(req, req.store.findAll("avatars", "style", req.str("iconstyle"))))));
        s.route("api/common/userinfo/changeheadphotosubmit", MeApi::changeAvatar);
        s.route("api/common/userinfo/update_head_photo", MeApi::uploadAvatar);
        s.route("api/common/userinfo/changeusernamesubmit", MeApi::changeUsername);
        s.route("api/common/userinfo/changegendersubmit", MeApi::changeGender);
        s.route("api/common/userinfo/clientlocation", MeApi::locations);
        s.route("api/common/userinfo/locationleveltwo", MeApi::cities);
        s.route("api/common/userinfo/clientlocationsubmit", MeApi::submitLocation);
        s.route("api/common/userinfo/user_title/put", MeApi::userTitle);
        s.route("api/common/userinfo/self_desc", MeApi::selfDesc);
        s.route("api/common/userinfo/save_self_desc", MeApi::saveSelfDesc);
        s.route("api/common/userinfo/cancelclientrolesubmit", MeApi::cancelClient);
        s.route("api/login/is_user_password", req -> ok(new JSONObject().fluentPut("is_password_right",
                req.str("password") != null && req.str("password").equals(req.user().getString("password")))));
        // industries and labels
        s.route("api/industry/new/list", MeApi::industries);
        s.route("api/industry/new/sub_list", MeApi::subIndustries);
        s.route("api/common/userinfo/focusindustry", req -> ok(me(req).getJSONArray("focus_industries")));
        s.route("api/common/userinfo/focusindustryedit", MeApi::saveFocusIndustries);
        s.route("api/consultant/exp_labels", MeApi::expLabels);
        s.route("api/consultant/exp_labels/put", MeApi::putExpLabels);
        s.route("api/consultant/exp_labels/new_put", MeApi::putExpTags);
        // work history
        s.route("api/common/workexperience", req -> ok(page(req, req.store.findAll("work_experiences", "uid", uid(req)))));
        s.route("api/common/addworkexperiencesubmit", MeApi::saveWorkExperience);
        s.route("api/common/deleteworkexperience", MeApi::deleteWorkExperience);
        s.route("api/common/userinfo/list_function", req -> ok(req.store.list("functions")));
        // agreements
        s.route("api/consultant/agreement/list", req -> ok(req.store.list("agreements")));
        s.route("api/consultant/agreement", MeApi::agreement);
        s.route("api/consultant/agreement/accept", MeApi::acceptAgreement);
        s.route("api/consultant/agreement/mail", MeApi::mailAgreement);
        // notices
        s.route("api/msg/list", MeApi::notices);
        // income and payout
        s.route("api/income_v2/homepage", MeApi::payHome);
        s.route("api/live/v5/article/detail", MeApi::article);
        s.route("api/income_v2/howto", req -> ok(new JSONObject().fluentPut("livetask_id", req.store.record("pay_settings").getIntValue("howto_live_id"))));
        s.route("api/auth/getalisign", MeApi::aliSign);
        s.route("api/auth/savealiuserinfo", req -> bind(req, "alipay", req.str("auth_code")));
        s.route("api/auth/savewxuserinfo", req -> bind(req, "wechat", req.str("code")));
        s.route("api/auth/unbind", MeApi::unbind);
        s.route("api/income_v2/verify_identity", MeApi::verifyIdentity);
        s.route("api/income_v2/getbankcard", MeApi::bankCard);
        s.route("api/income_v2/savebankcard_and_taxreceipt", MeApi::saveBankCard);
        s.route("api/income_v2/getwechatbank", req -> ok(new JSONObject().fluentPut("banks", req.store.list("banks"))));
        s.route("api/income_v2/withdrawhomepage", MeApi::withdrawHome);
        s.route("api/income_v2/calcincome", MeApi::calcIncome);
        s.route("api/income_v2/withdraw", MeApi::withdraw);
        s.route("api/income_v2/month_menu", MeApi::monthMenu);
        s.route("api/income_v2/receipts", MeApi::receipts);
        s.route("api/income_v2/detail", MeApi::incomeDetail);
        // legacy income and bank card
        s.route("api/common/userinfo/getbankcardinfo", MeApi::legacyBankCard);
        s.route("api/common/userinfo/changebankcardinfosubmit", MeApi::saveLegacyBankCard);
        s.route("api/common/userinfo/handledincome", req -> ok(new JSONObject().fluentPut("list",
                page(req, legacyIncomes(req, i -> i.getIntValue("status") >= 2)))));
        s.route("api/common/userinfo/unhandledincome", req -> ok(new JSONObject().fluentPut("unhandled_income",
                page(req, legacyIncomes(req, i -> i.getIntValue("status") == 1)))));
        s.route("api/income/apply_for_pay", MeApi::applyForPay);
        // points, lucky draws, red packets
        s.route("api/common/userinfo/scoremanage", MeApi::scoreManage);
        s.route("api/common/userinfo/score_list", MeApi::scoreLines);
        s.route("api/common/userinfo/scoretocash", MeApi::scoreToCash);
        s.route("api/integral/integral_detail", MeApi::creditsHome);
        s.route("api/integral/list", MeApi::scoreDetails);
        s.route("api/integral/integral_content", req -> ok(req.store.record("credits").getString("integral_content")));
        s.route("api/integral/exchange_for_cash", MeApi::exchangeForCash);
        s.route("api/integral/draw", MeApi::pickNumber);
        s.route("api/draw/around_draw", MeApi::aroundNumbers);
        s.route("api/draw/list", MeApi::myPicks);
        s.route("api/draw/draw_content", req -> ok(req.store.record("credits").getString("draw_content")));
        s.route("api/draw/draw_detail", MeApi::drawDetail);
        s.route("api/draw/draw_list", MeApi::pastDraws);
        s.route("api/consultant/red_envelope/exist", MeApi::currentRedPacket);
        s.route("api/consultant/red_envelope/detail", MeApi::redPacketDetail);
    }

    // ---- helpers

    private static String uid(Req req) {
        return req.user().getString("uid");
    }

    /** The caller's row in "me_users", made on first use. */
    static JSONObject me(Req req) {
        String uid = uid(req);
        synchronized (req.store) {
            JSONObject me = req.store.find("me_users", "uid", uid);
            return me != null ? me : req.store.add("me_users", new JSONObject().fluentPut("uid", Integer.valueOf(uid))
                    .fluentPut("focus_industries", new JSONArray()).fluentPut("exp_tags", new JSONArray()));
        }
    }

    private static String name(JSONObject account) {
        String name = account.getString("username");
        return name != null ? name : account.getString("name");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE);
    }

    // ---- profile

    static JSONObject profile(Req req) {
        JSONObject account = req.user(), me = me(req);
        int roles = account.getIntValue("role_list");
        JSONObject contact = me.getJSONObject("contact");
        return new JSONObject()
                .fluentPut("uid", account.getString("uid"))
                .fluentPut("role", account.getString("role"))
                .fluentPut("username", name(account))
                .fluentPut("image_url", account.getString("avatar_url"))
                .fluentPut("user_title", account.getString("user_title"))
                .fluentPut("gender", me.getString("gender"))
                .fluentPut("location", me.getString("location"))
                .fluentPut("industry_name", me.getString("industry_name"))
                .fluentPut("client_name", account.getString("client_name"))
                .fluentPut("score", String.valueOf(me.getIntValue("integral")))
                .fluentPut("switchto_client", (roles & CLIENT) != 0)
                .fluentPut("switchto_consultant", (roles & 4) != 0)
                .fluentPut("consultant", new JSONObject()
                        .fluentPut("social_contribution", me.getIntValue("social_contribution"))
                        .fluentPut("is_accept_agreement", me.getString("agreement_version") != null)
                        .fluentPut("agreement_sign_date", me.getString("agreement_sign_date")))
                .fluentPut("contactinfo", contact)
                .fluentPut("client", new JSONObject().fluentPut("contactinfo", contact));
    }

    static String avatarStyles(Req req) {
        Set<String> styles = new java.util.LinkedHashSet<>();
        for (JSONObject avatar : req.store.list("avatars")) {
            styles.add(avatar.getString("style"));
        }
        return ok(new JSONObject().fluentPut("photo_style", styles));
    }

    static String changeAvatar(Req req) {
        String url = req.str("photo_url");
        if (req.store.find("avatars", "image_url", url) == null) {
            return fail(LOGIC_ERROR, "头像不存在");
        }
        req.user().put("avatar_url", url);
        return ok();
    }

    /** The picture itself is kept in "avatar_uploads"; its address is on a host nobody fetches. */
    static String uploadAvatar(Req req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            return fail(LOGIC_ERROR, "请选择图片");
        }
        String url = "http://files.example/avatar/" + uid(req) + "_" + UUID.randomUUID() + ".jpg";
        req.store.add("avatar_uploads", new JSONObject().fluentPut("uid", uid(req)).fluentPut("url", url).fluentPut("size", file.length));
        req.user().put("avatar_url", url);
        return ok();
    }

    static String changeUsername(Req req) {
        String name = req.str("username");
        if (blank(name) || name.length() > 8) {
            return fail(LOGIC_ERROR, "用户名长度限2-8个汉字");
        }
        req.user().put("username", name);
        return ok();
    }

    static String changeGender(Req req) {
        String gender = req.str("gender");
        if (!"男".equals(gender) && !"女".equals(gender)) {
            return fail(LOGIC_ERROR, "请选择性别");
        }
        me(req).put("gender", gender);
        return ok();
    }

    /** The provinces; province_like and city_like from the phone's city, else from the user's location. */
    static String locations(Req req) {
        String where = blank(req.str("city_bymobile")) ? Objects.toString(me(req).getString("location"), "") : req.str("city_bymobile").trim();
        String province = "", city = "";
        for (JSONObject p : req.store.list("locations")) {
            String name = p.getString("province_name");
            if (where.startsWith(name) || p.getJSONArray("cities").contains(where)) {
                province = name;
                city = where.startsWith(name) ? where.substring(name.length()) : where;
            }
        }
        return ok(new JSONObject().fluentPut("province_like", province).fluentPut("city_like", city).fluentPut("list", req.store.list("locations")));
    }

    static String cities(Req req) {
        JSONObject province = req.store.find("locations", "province_name", req.str("province_name"));
        if (province == null) {
            return fail(LOGIC_ERROR, "没有该地区");
        }
        JSONArray cities = new JSONArray();
        for (Object city : province.getJSONArray("cities")) {
            cities.add(new JSONObject().fluentPut("city_name", city));
        }
        return ok(cities);
    }

    /** A province that has no cities, or a province followed by one of its cities. */
    static String submitLocation(Req req) {
        String location = String.valueOf(req.str("location"));
        for (JSONObject province : req.store.list("locations")) {
            String name = province.getString("province_name");
            boolean valid = province.getBooleanValue("location_status") ? location.equals(name)
                    : location.startsWith(name) && province.getJSONArray("cities").contains(location.substring(name.length()));
            if (valid) {
                me(req).put("location", location);
                return ok();
            }
        }
        return fail(LOGIC_ERROR, "请选择正确的地区");
    }

    static String userTitle(Req req) {
        String title = req.str("user_title");
        if (blank(title) || title.length() > 30) {
            return fail(LOGIC_ERROR, "头衔长度限30个汉字以内");
        }
        req.user().put("user_title", title);
        return ok();
    }

    static String selfDesc(Req req) {
        String desc = me(req).getString("self_desc");
        return ok(new JSONObject().fluentPut("self_desc", desc)
                .fluentPut("self_desc_short", desc == null || desc.length() <= 20 ? desc : desc.substring(0, 20)));
    }

    static String saveSelfDesc(Req req) {
        String desc = req.str("self_desc");
        if (blank(desc) || desc.length() > 1000) {
            return fail(LOGIC_ERROR, "自我介绍限1000字以内");
        }
        me(req).put("self_desc", desc);
        return ok();
    }

    static String cancelClient(Req req) {
        JSONObject account = req.user();
        if (!"client".equals(account.getString("role")) && (account.getIntValue("role_list") & CLIENT) == 0) {
            return fail(LOGIC_ERROR, "您不是客户");
        }
        account.put("role_list", (account.getIntValue("role_list") & ~CLIENT) | VISITOR);
        account.put("role", "visitor");
        return ok();
    }

    // ---- industries and experience labels (kept as tags {ind_id, parent_id, name}; ind_id 0 = own tag)

    static String industries(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject category : req.store.list("industries")) {
            JSONArray names = new JSONArray();
            for (Object sub : category.getJSONArray("subs")) {
                names.add(((JSONObject) sub).getString("name"));
            }
            list.add(new JSONObject(new LinkedHashMap<>(category)).fluentPut("list", names).fluentPut("has_more", false));
        }
        return ok(new JSONObject().fluentPut("list", list).fluentPut("checked_list", me(req).getJSONArray("exp_tags")));
    }

    static String subIndustries(Req req) {
        JSONObject category = req.store.find("industries", "category_id", req.str("category_id"));
        if (category == null) {
            return fail(LOGIC_ERROR, "没有该行业");
        }
        JSONArray subs = new JSONArray();
        for (Object sub : category.getJSONArray("subs")) {
            subs.add(new JSONObject(new LinkedHashMap<>((JSONObject) sub)).fluentPut("parent_id", category.getIntValue("category_id")));
        }
        JSONArray own = new JSONArray();
        for (Object tag : me(req).getJSONArray("exp_tags")) {
            if (((JSONObject) tag).getIntValue("ind_id") == 0 && ((JSONObject) tag).getIntValue("parent_id") == category.getIntValue("category_id")) {
                own.add(tag);
            }
        }
        return ok(new JSONObject().fluentPut("sub_list", subs).fluentPut("user_defined_list", own));
    }

    static String saveFocusIndustries(Req req) {
        JSONArray list = req.params.getJSONArray("industry_list");
        if (list == null || list.size() > 3) {
            return fail(LOGIC_ERROR, "最多关注3个行业");
        }
        me(req).put("focus_industries", list);
        return ok();
    }

    /** The labels as industries: the category name and the label. */
    static String expLabels(Req req) {
        JSONArray labels = new JSONArray();
        for (Object o : me(req).getJSONArray("exp_tags")) {
            JSONObject tag = (JSONObject) o;
            JSONObject category = req.store.find("industries", "category_id", tag.getString("parent_id"));
            labels.add(new JSONObject().fluentPut("industry", category == null ? "" : category.getString("category"))
                    .fluentPut("sub_industry", tag.getString("name")));
        }
        return ok(labels);
    }

    static String putExpLabels(Req req) {
        JSONArray labels = req.params.getJSONArray("exp_labels");
        if (labels == null || labels.size() > 6) {
            return fail(LOGIC_ERROR, "最多添加6个标签");
        }
        JSONArray tags = new JSONArray();
        for (Object o : labels) {
            JSONObject label = (JSONObject) o;
            JSONObject category = req.store.find("industries", "category", label.getString("industry"));
            if (category == null) {
                return fail(LOGIC_ERROR, "没有该行业");
            }
            int indId = 0;
            for (Object sub : category.getJSONArray("subs")) {
                if (((JSONObject) sub).getString("name").equals(label.getString("sub_industry"))) {
                    indId = ((JSONObject) sub).getIntValue("ind_id");
                }
            }
            tags.add(new JSONObject().fluentPut("ind_id", indId).fluentPut("parent_id", category.getIntValue("category_id"))
                    .fluentPut("name", label.getString("sub_industry")));
        }
        me(req).put("exp_tags", tags);
        return ok();
    }

    static String putExpTags(Req req) {
        JSONArray tags = JSON.parseArray(String.valueOf(req.str("exp_labels")));
        if (tags == null || tags.size() > 10) {
            return fail(LOGIC_ERROR, "最多选择10个标签");
        }
        for (Object tag : tags) {
            ((JSONObject) tag).remove("selected");
        }
        me(req).put("exp_tags", tags);
        return ok();
    }

    // ---- work history

    static String saveWorkExperience(Req req) {
        JSONObject p = req.params;
        for (String field : new String[]{"company_name", "work_function", "work_position", "work_time"}) {
            if (blank(p.getString(field))) {
                return fail(LOGIC_ERROR, "请填写完整的工作经历");
            }
        }
        if (p.getJSONObject("industry") == null) {
            return fail(LOGIC_ERROR, "请填写公司行业");
        }
        JSONObject row;
        synchronized (req.store) {
            row = blank(p.getString("id")) ? null : req.store.find("work_experiences", "work_experience_id", p.getString("id"));
            if (row != null && !uid(req).equals(row.getString("uid"))) {
                return fail(LOGIC_ERROR, "没有该工作经历");
            }
            if (row == null) {
                row = req.store.add("work_experiences", new JSONObject().fluentPut("uid", uid(req)).fluentPut("work_experience_id",
                        String.valueOf(req.store.nextId("work_experience_id", "work_experiences"))));
            }
        }
        for (String field : new String[]{"company_name", "industry", "work_function", "work_position", "work_time", "work_description"}) {
            row.put(field, p.get(field));
        }
        return ok();
    }

    static String deleteWorkExperience(Req req) {
        JSONObject row = req.store.find("work_experiences", "work_experience_id", req.str("id"));
        if (row == null || !uid(req).equals(row.getString("uid"))) {
            return fail(LOGIC_ERROR, "没有该工作经历");
        }
        req.store.remove("work_experiences", row);
        return ok();
    }

    // ---- agreements

    private static JSONObject currentAgreement(Req req, String language) {
        JSONObject current = null;
        for (JSONObject a : req.store.findAll("agreements", "language", language)) {
            if (current == null || a.getString("agreement_version").compareTo(current.getString("agreement_version")) > 0) {
                current = a;
            }
        }
        return current;
    }

    static String agreement(Req req) {
        JSONObject agreement = currentAgreement(req, req.str("language"));
        return agreement == null ? fail(LOGIC_ERROR, "没有该语言的协议") : ok(agreement);
    }

    static String acceptAgreement(Req req) {
        JSONObject agreement = currentAgreement(req, "zh_cn");
        String version = req.str("agreement_version");
        if (agreement == null || !agreement.getString("agreement_version").equals(version)) {
            return fail(LOGIC_ERROR, "协议已更新，请重新阅读");
        }
        me(req).fluentPut("agreement_version", version).put("agreement_sign_date", LocalDate.now(ZONE).toString());
        return ok();
    }

    static String mailAgreement(Req req) {
        String email = req.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(LOGIC_ERROR, "请输入正确的邮箱");
        }
        req.store.add("agreement_mails", new JSONObject().fluentPut("uid", uid(req)).fluentPut("email", email));
        return ok();
    }

    // ---- notices: listing marks them read

    static String notices(Req req) {
        List<JSONObject> mine = req.store.findAll("notices", "uid", uid(req));
        mine.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject notice : page(req, mine)) {
            notice.put("read", true);
            list.add(new JSONObject().fluentPut("content", notice.getString("content")).fluentPut("link", notice.getString("link"))
                    .fluentPut("role", notice.getIntValue("role"))
                    .fluentPut("create_time", time(notice.getLongValue("time")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        }
        return ok(new JSONObject().fluentPut("msg_list", list));
    }

    // ---- income and payout

    private static List<JSONObject> incomes(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject income : req.store.findAll("incomes", "uid", uid(req))) {
            if (filter.test(income)) {
                list.add(income);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("show_time")).reversed());
        return list;
    }

    private static double sum(List<JSONObject> incomes) {
        double sum = 0;
        for (JSONObject income : incomes) {
            sum += income.getDoubleValue("cash");
        }
        return round2(sum);
    }

    private static boolean ready(JSONObject income) {
        return income.getIntValue("status") == 1 && income.getIntValue("is_lock") == 0;
    }

    private static JSONObject identity(JSONObject me) {
        return me.getJSONObject("identity");
    }

    static String payHome(Req req) {
        JSONObject me = me(req);
        boolean hasSmall = false;
        for (JSONObject income : incomes(req, MeApi::ready)) {
            hasSmall |= income.getDoubleValue("cash") < 100;
        }
        boolean hasFeedback = false;
        for (JSONObject feedback : req.store.findAll("feedbacks", "uid", uid(req))) {
            hasFeedback |= String.valueOf(feedback.getString("text")).contains("身份信息验证");
        }
        return ok(new JSONObject()
                .fluentPut("available_income", sum(incomes(req, MeApi::ready)))
                .fluentPut("paying_income", sum(incomes(req, i -> i.getIntValue("status") == 2)))
                .fluentPut("pending_income", sum(incomes(req, i -> i.getIntValue("status") == 0)))
                .fluentPut("all_available_income", sum(incomes(req, i -> i.getIntValue("status") > 0)))
                .fluentPut("is_first_withdraw", req.store.findAll("withdrawals", "uid", uid(req)).isEmpty() ? 1 : 0)
                .fluentPut("binding_wechat", me.getString("wechat") != null ? 1 : 0)
                .fluentPut("binding_apipay", me.getString("alipay") != null ? 1 : 0)
                .fluentPut("wechat_right", incomes(req, i -> ready(i) && i.getDoubleValue("cash") >= 100).isEmpty() ? 0 : 1)
                .fluentPut("alipay_right", incomes(req, MeApi::ready).isEmpty() ? 0 : 1)
                .fluentPut("has_small", hasSmall ? 1 : 0)
                .fluentPut("has_feedback", hasFeedback ? 1 : 0)
                .fluentPut("db_identity", identity(me)));
    }

    /** An article of "articles" by live_id (such as the how-to-withdraw one); each read is counted. */
    static String article(Req req) {
        JSONObject article = req.store.find("articles", "live_id", req.str("live_id"));
        if (article == null) {
            return fail(LOGIC_ERROR, "文章不存在");
        }
        article.put("read_count", article.getIntValue("read_count") + 1);
        return ok(article);
    }

    /** The string that Alipay's sign-in is started with; the target id is remembered for the user. */
    static String aliSign(Req req) {
        String target = UUID.randomUUID().toString().replace("-", "");
        me(req).put("alipay_target", target);
        return ok("apiname=com.alipay.account.auth&app_id=" + req.store.record("pay_settings").getString("alipay_app_id")
                + "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + target + "&auth_type=AUTHACCOUNT");
    }

    /** Binds the account that the sign-in code stands for (the code itself is not checked anywhere). */
    static String bind(Req req, String channel, String code) {
        JSONObject me = me(req);
        if (blank(code)) {
            return fail(LOGIC_ERROR, "授权失败");
        }
        if ("alipay".equals(channel) && me.getString("alipay_target") == null) {
            return fail(LOGIC_ERROR, "请重新授权");
        }
        me.put(channel, channel + "_" + code);
        return ok();
    }

    static String unbind(Req req) {
        String channel = "1".equals(req.str("type")) ? "alipay" : "2".equals(req.str("type")) ? "wechat" : null;
        if (channel == null || me(req).remove(channel) == null) {
            return fail(LOGIC_ERROR, "未绑定");
        }
        return ok();
    }

    /** A mainland ID card number: 17 digits and the ISO 7064 check character. */
    static boolean idCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Goes to finance for review: status 0 until someone there decides. */
    static String verifyIdentity(Req req) {
        String name = req.str("name"), id = req.str("id_no");
        if (blank(name) || blank(id)) {
            return fail(LOGIC_ERROR, "请填写姓名和身份证号");
        }
        if (!idCard(id)) {
            return fail(LOGIC_ERROR, "身份证号码有误，请核对后重新提交");
        }
        me(req).put("identity", new JSONObject().fluentPut("status", 0).fluentPut("name", name).fluentPut("id_no", id));
        return ok();
    }

    static String bankCard(Req req) {
        JSONObject me = me(req);
        return ok(new JSONObject().fluentPut("wechat_binding", me.getString("wechat") != null ? 1 : 0)
                .fluentPut("alipay_binding", me.getString("alipay") != null ? 1 : 0)
                .fluentPut("bank_card", me.getJSONObject("bank_card")));
    }

    /**
     * Entrance type 1 (tax receipt) needs card, branch and certificate; 2 (Alipay) the certificate;
     * 3 the card; 4 card and certificate.
     */
    static String saveBankCard(Req req) {
        String type = String.valueOf(req.str("type"));
        boolean card = !"2".equals(type), certificate = !"3".equals(type);
        int idType = req.integer("id_type", 1);
        if (blank(req.str("real_name"))) {
            return fail(LOGIC_ERROR, "请填写中文姓名");
        }
        if (card && (blank(req.str("bank_name")) || !String.valueOf(req.str("bank_no")).replace(" ", "").matches("\\d{12,19}"))) {
            return fail(LOGIC_ERROR, "请选择银行并填写正确的银行卡号");
        }
        if ("1".equals(type) && blank(req.str("account_bank_name"))) {
            return fail(LOGIC_ERROR, "请填写开户行名称");
        }
        if (certificate && (idType == 1 ? !idCard(req.str("id_no")) : blank(req.str("id_no")))) {
            return fail(LOGIC_ERROR, "请填写正确的证件号");
        }
        if (certificate && idType != 1 && blank(req.str("real_english_name"))) {
            return fail(LOGIC_ERROR, "请填写英文姓名");
        }
        JSONObject bank = me(req).getJSONObject("bank_card");
        if (bank == null) {
            bank = new JSONObject();
            me(req).put("bank_card", bank);
        }
        bank.put("real_name", req.str("real_name"));
        if (card) {
            bank.fluentPut("bank_name", req.str("bank_name")).fluentPut("bank_no", req.str("bank_no").replace(" ", ""))
                    .fluentPut("bank_id", req.integer("bank_id", 0)).put("account_bank_name", req.str("account_bank_name"));
        }
        if (certificate) {
            bank.fluentPut("id_no", req.str("id_no")).fluentPut("identity_type", idType).put("real_english_name", req.str("real_english_name"));
        }
        return ok();
    }

    /** Type 1 withdraws to Alipay, 2 through WeChat to the bank card. */
    private static String channelMissing(Req req, String type) {
        JSONObject me = me(req);
        JSONObject identity = identity(me);
        if (identity == null || identity.getIntValue("status") != 1) {
            return fail(LOGIC_ERROR, "身份信息验证通过后才能提现");
        }
        if ("1".equals(type) ? me.getString("alipay") == null : me.getString("wechat") == null) {
            return fail(LOGIC_ERROR, "1".equals(type) ? "请先绑定支付宝" : "请先绑定微信");
        }
        JSONObject bank = me.getJSONObject("bank_card");
        if ("2".equals(type) && (bank == null || bank.getString("bank_no") == null)) {
            return fail(LOGIC_ERROR, "请先完善银行卡信息");
        }
        return null;
    }

    private static JSONObject incomeInfo(JSONObject income) {
        return new JSONObject().fluentPut("payment_id", income.getIntValue("id"))
                .fluentPut("payment_name", income.getString("payment_name"))
                .fluentPut("cash", money(income.getDoubleValue("cash")))
                .fluentPut("cost_type", income.getIntValue("cost_type"))
                .fluentPut("is_lock", income.getIntValue("is_lock"))
                .fluentPut("payment_status", income.getIntValue("status"))
                .fluentPut("payment_currency", "元")
                .fluentPut("show_time", income.getLongValue("show_time"))
                .fluentPut("remarks", income.getString("remarks"));
    }

    static String withdrawHome(Req req) {
        String type = String.valueOf(req.integer("type", 0));
        String missing = channelMissing(req, type);
        if (missing != null) {
            return missing;
        }
        JSONObject me = me(req), bank = me.getJSONObject("bank_card");
        LocalDate now = LocalDate.now(ZONE);
        double delivered = 0;
        for (JSONObject w : req.store.findAll("withdrawals", "uid", uid(req))) {
            LocalDateTime at = time(w.getLongValue("time"));
            if (at.getYear() == now.getYear() && at.getMonthValue() == now.getMonthValue()) {
                delivered += w.getDoubleValue("cash");
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject income : incomes(req, i -> i.getIntValue("status") == 1)) {
            list.add(incomeInfo(income));
        }
        String bankNo = bank == null ? null : bank.getString("bank_no");
        return ok(new JSONObject().fluentPut("account", "1".equals(type) ? "支付宝" : "微信提现至" + bank.getString("bank_name"))
                .fluentPut("bank_no", bankNo).fluentPut("wechat_bank", bank == null ? null : bank.getString("bank_name"))
                .fluentPut("delivered_cash", money(delivered)).fluentPut("list", list));
    }

    /** The chosen entries of the caller that may be withdrawn, or null if any id is not one. */
    private static List<JSONObject> chosen(Req req) {
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : String.valueOf(req.str("payment_ids")).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject income = req.store.find("incomes", "id", id.trim());
            if (income == null || !uid(req).equals(income.getString("uid")) || !ready(income)) {
                return null;
            }
            chosen.add(income);
        }
        return chosen;
    }

    /** Personal income tax on labour pay: 20% over 800 up to 4000, else 20/30/40% of 80%. */
    static double tax(double cash) {
        if (cash <= 800) {
            return 0;
        }
        if (cash <= 4000) {
            return round2((cash - 800) * 0.2);
        }
        double taxable = cash * 0.8;
        return round2(taxable <= 20000 ? taxable * 0.2 : taxable <= 50000 ? taxable * 0.3 - 2000 : taxable * 0.4 - 7000);
    }

    private static JSONObject taxCalc(double cash) {
        return new JSONObject().fluentPut("cash", cash).fluentPut("tax_cash", tax(cash)).fluentPut("after_tax_cash", round2(cash - tax(cash)));
    }

    static String calcIncome(Req req) {
        List<JSONObject> chosen = chosen(req);
        return chosen == null ? fail(LOGIC_ERROR, "所选费用不可提现") : ok(taxCalc(sum(chosen)));
    }

    static String withdraw(Req req) {
        String type = String.valueOf(req.str("type"));
        String missing = channelMissing(req, type);
        if (missing != null) {
            return missing;
        }
        List<JSONObject> chosen = chosen(req);
        if (chosen == null || chosen.isEmpty()) {
            return fail(LOGIC_ERROR, chosen == null ? "所选费用不可提现" : "请选择要提现的费用");
        }
        for (JSONObject income : chosen) {
            if ("2".equals(type) && income.getDoubleValue("cash") < 100) {
                return fail(LOGIC_ERROR, "少于100元的单笔费用，仅可通过支付宝提现。");
            }
        }
        synchronized (req.store) {
            JSONObject withdrawal = req.store.add("withdrawals", taxCalc(sum(chosen)).fluentPut("uid", uid(req))
                    .fluentPut("type", type).fluentPut("payment_ids", req.str("payment_ids")).fluentPut("time", System.currentTimeMillis()));
            for (JSONObject income : chosen) {
                income.fluentPut("status", 2).put("withdraw_id", withdrawal.getIntValue("id"));
            }
        }
        return ok();
    }

    private static int year(JSONObject income) {
        return time(income.getLongValue("show_time") * 1000).getYear();
    }

    private static int month(JSONObject income) {
        return time(income.getLongValue("show_time") * 1000).getMonthValue();
    }

    /** Every month of each year that has bills, oldest year first, with has_bill set. */
    static String monthMenu(Req req) {
        Set<Integer> years = new java.util.TreeSet<>();
        Set<String> billed = new HashSet<>();
        for (JSONObject income : incomes(req, i -> true)) {
            years.add(year(income));
            billed.add(year(income) + "-" + month(income));
        }
        JSONArray menu = new JSONArray();
        for (int year : years) {
            for (int month = 1; month <= 12; month++) {
                menu.add(new JSONObject().fluentPut("year", year).fluentPut("month", month).fluentPut("has_bill", billed.contains(year + "-" + month) ? 1 : 0));
            }
        }
        return ok(new JSONObject().fluentPut("month_menu", menu).fluentPut("year_list", years));
    }

    /** The bills of one month, or with year 0 those of the latest year, newest month first. */
    static String receipts(Req req) {
        int year = req.integer("year", 0), month = req.integer("month", 0);
        List<JSONObject> all = incomes(req, i -> true);
        if (year == 0 && !all.isEmpty()) {
            year = year(all.get(0));
        }
        JSONObject bank = me(req).getJSONObject("bank_card");
        Map<Integer, JSONObject> months = new LinkedHashMap<>();
        for (JSONObject income : all) {
            if (year(income) != year || month != 0 && month(income) != month) {
                continue;
            }
            JSONObject bills = months.computeIfAbsent(month(income), m -> new JSONObject().fluentPut("month", m)
                    .fluentPut("total_cash", 0.0).fluentPut("paid_cash", 0.0).fluentPut("bills", new JSONArray()));
            int status = income.getIntValue("status");
            double cash = income.getDoubleValue("cash");
            bills.put("total_cash", round2(bills.getDoubleValue("total_cash") + cash));
            if (status == 3) {
                bills.put("paid_cash", round2(bills.getDoubleValue("paid_cash") + cash));
            }
            bills.getJSONArray("bills").add(new JSONObject().fluentPut("id", income.getIntValue("id")).fluentPut("cash", cash)
                    .fluentPut("cost_type", income.getIntValue("cost_type")).fluentPut("cost_type_str", income.getString("cost_type_str"))
                    .fluentPut("payment_currency", "元").fluentPut("payment_status_str", STATUS[status])
                    .fluentPut("payment_describe_str", time(income.getLongValue("show_time") * 1000).toLocalDate() + " " + income.getString("payment_name"))
                    .fluentPut("payment_process_str", status == 1 && bank == null ? "发放前请先完善收款信息及纳税凭证。" : ""));
        }
        return ok(new ArrayList<>(months.values()));
    }

    static String incomeDetail(Req req) {
        JSONObject income = req.store.find("incomes", "id", req.str("payment_id"));
        if (income == null || !uid(req).equals(income.getString("uid"))) {
            return fail(LOGIC_ERROR, "没有该费用");
        }
        return ok(new JSONObject().fluentPut("detail", incomeInfo(income)));
    }

    // ---- legacy income screens (the same incomes and bank card)

    private static List<JSONObject> legacyIncomes(Req req, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject income : incomes(req, filter)) {
            int cost = income.getIntValue("cost_type");
            String time = time(income.getLongValue("show_time") * 1000).toLocalDate().toString();
            list.add(new JSONObject().fluentPut("content", income.getString("payment_name"))
                    .fluentPut("money", money(income.getDoubleValue("cash")))
                    .fluentPut("income_type", cost == 1 ? "consult" : cost == 2 ? "invite" : "other")
                    .fluentPut("apply_status", new String[]{"un_handled", "un_handled", "applied", "payment"}[income.getIntValue("status")])
                    .fluentPut("create_time", time).fluentPut("time", time).fluentPut("status_time", time));
        }
        return list;
    }

    static String legacyBankCard(Req req) {
        JSONObject bank = me(req).getJSONObject("bank_card");
        bank = bank == null ? new JSONObject() : bank;
        return ok(new JSONObject().fluentPut("username", bank.getString("real_name")).fluentPut("id_num", bank.getString("id_no"))
                .fluentPut("bank_card_num", bank.getString("bank_no")).fluentPut("bank_name", bank.getString("bank_name"))
                .fluentPut("open_account_bank_name", bank.getString("account_bank_name")).fluentPut("bank_mobile", bank.getString("bank_mobile"))
                .fluentPut("verify_status", identity(me(req)) != null && identity(me(req)).getIntValue("status") == 1)
                .fluentPut("unhandled_income_sum", money(sum(incomes(req, i -> i.getIntValue("status") == 1))))
                .fluentPut("handled_income_sum", money(sum(incomes(req, i -> i.getIntValue("status") >= 2)))));
    }

    static String saveLegacyBankCard(Req req) {
        for (String field : new String[]{"username", "id_num", "bank_card_num", "bank_name", "open_account_bank_name"}) {
            if (blank(req.str(field))) {
                return fail(LOGIC_ERROR, "请填写完整的银行卡信息");
            }
        }
        if (!String.valueOf(req.str("bank_mobile")).matches("1\\d{10}")) {
            return fail(LOGIC_ERROR, "请填写正确的手机号码");
        }
        JSONObject bank = me(req).getJSONObject("bank_card");
        if (bank == null) {
            bank = new JSONObject();
            me(req).put("bank_card", bank);
        }
        bank.fluentPut("real_name", req.str("username")).fluentPut("id_no", req.str("id_num")).fluentPut("bank_no", req.str("bank_card_num"))
                .fluentPut("bank_name", req.str("bank_name")).fluentPut("account_bank_name", req.str("open_account_bank_name"))
                .put("bank_mobile", req.str("bank_mobile"));
        return ok();
    }

    static String applyForPay(Req req) {
        JSONObject bank = me(req).getJSONObject("bank_card");
        if (bank == null || bank.getString("bank_no") == null) {
            return fail(LOGIC_ERROR, "请先完善银行卡信息");
        }
        List<JSONObject> ready = incomes(req, MeApi::ready);
        if (ready.isEmpty()) {
            return fail(LOGIC_ERROR, "没有可申请的收入");
        }
        for (JSONObject income : ready) {
            income.put("status", 2);
        }
        return ok();
    }

    // ---- points

    private static void points(Req req, int change, String remark) {
        JSONObject me = me(req);
        me.put("integral", me.getIntValue("integral") + change);
        req.store.add("score_logs", new JSONObject().fluentPut("uid", uid(req)).fluentPut("num", change)
                .fluentPut("remark", remark).fluentPut("create_time", System.currentTimeMillis()));
    }

    private static List<JSONObject> scoreLogs(Req req) {
        List<JSONObject> logs = req.store.findAll("score_logs", "uid", uid(req));
        logs.sort(Comparator.comparingLong((JSONObject l) -> l.getLongValue("create_time")).reversed());
        return logs;
    }

    private static String signed(int n) {
        return (n > 0 ? "+" : "") + n;
    }

    static String scoreManage(Req req) {
        JSONObject credits = req.store.record("credits");
        return ok(new JSONObject().fluentPut("current_score", me(req).getIntValue("integral"))
                .fluentPut("limit_score", credits.getIntValue("limit_score")).fluentPut("score_rules", credits.getJSONArray("score_rules")));
    }

    static String scoreLines(Req req) {
        List<String> lines = new ArrayList<>();
        for (JSONObject log : page(req, scoreLogs(req))) {
            lines.add(time(log.getLongValue("create_time")).toLocalDate() + " " + log.getString("remark") + " " + signed(log.getIntValue("num")));
        }
        return ok(lines);
    }

    /** All points to cash once they reach the limit; the cash becomes an income to withdraw. */
    static String scoreToCash(Req req) {
        int points = me(req).getIntValue("integral");
        boolean enough = points > 0 && points >= req.store.record("credits").getIntValue("limit_score");
        if (enough) {
            toIncome(req, points);
        }
        return ok(new JSONObject().fluentPut("save_status", enough));
    }

    private static void toIncome(Req req, int points) {
        points(req, -points, "兑换现金");
        req.store.add("incomes", new JSONObject().fluentPut("uid", uid(req)).fluentPut("payment_name", "积分兑换")
                .fluentPut("cost_type", 3).fluentPut("cost_type_str", "其他费用").fluentPut("cash", points / 100.0)
                .fluentPut("status", 1).fluentPut("is_lock", 0).fluentPut("show_time", System.currentTimeMillis() / 1000));
    }

    static String scoreDetails(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject log : scoreLogs(req)) {
            list.add(new JSONObject().fluentPut("remark", log.getString("remark")).fluentPut("create_time", log.getLongValue("create_time"))
                    .fluentPut("num_str", signed(log.getIntValue("num"))));
        }
        return ok(list);
    }

    /** 100 points make one yuan; the reply asks for payout details when none are stored. */
    static String exchangeForCash(Req req) {
        int points = req.integer("integral", 0);
        if (points <= 0 || points % 100 != 0) {
            return fail(LOGIC_ERROR, "兑换积分须为100的整数倍");
        }
        if (points > me(req).getIntValue("integral")) {
            return fail(LOGIC_ERROR, "积分不足");
        }
        toIncome(req, points);
        return ok(me(req).getJSONObject("bank_card") == null ? "兑换成功。完善收款信息及纳税凭证后，即可提现。" : "");
    }

    // ---- lucky draws: status 1 open, 2 drawn (lucky_number set)

    private static JSONObject openDraw(Req req) {
        return req.store.find("draws", "status", 1);
    }

    private static List<JSONObject> drawnDraws(Req req) {
        List<JSONObject> drawn = req.store.findAll("draws", "status", 2);
        drawn.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("lottery_time")).reversed());
        return drawn;
    }

    private static JSONObject draw(JSONObject draw, Req req) {
        String during = DateTimeFormatter.ofPattern("MM.dd").format(time(draw.getLongValue("start_time")))
                + "-" + DateTimeFormatter.ofPattern("MM.dd").format(time(draw.getLongValue("end_time")));
        int sum = 0;
        List<JSONObject> picks = req.store.findAll("draw_picks", "draw_id", draw.getIntValue("id"));
        for (JSONObject pick : picks) {
            sum += pick.getIntValue("integral");
        }
        return new JSONObject(new LinkedHashMap<>(draw)).fluentPut("during_time", during)
                .fluentPut("draw_numbers", picks.size()).fluentPut("sum_integral", sum);
    }

    /** A pick as SelectDetail: award_type 3 not drawn yet, 1 won the big award, 0 no award. */
    private static JSONObject pick(JSONObject pick, Req req) {
        JSONObject draw = req.store.find("draws", "id", pick.getIntValue("draw_id"));
        boolean drawn = draw != null && draw.getIntValue("status") == 2;
        boolean won = drawn && draw.getIntValue("lucky_number") == pick.getIntValue("draw_numbers");
        return new JSONObject(new LinkedHashMap<>(pick)).fluentPut("award_type", !drawn ? 3 : won ? 1 : 0)
                .fluentPut("award_cash", won ? draw.getFloatValue("big_award") : 0);
    }

    static String creditsHome(Req req) {
        JSONObject open = openDraw(req);
        List<JSONObject> drawn = drawnDraws(req);
        long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toInstant().toEpochMilli();
        int usedToday = 0;
        for (JSONObject pick : req.store.findAll("draw_picks", "uid", uid(req))) {
            usedToday += pick.getLongValue("create_time") >= today ? 1 : 0;
        }
        JSONArray history = new JSONArray();
        List<JSONObject> picks = open == null ? new ArrayList<>() : req.store.findAll("draw_picks", "draw_id", open.getIntValue("id"));
        picks.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("create_time")).reversed());
        for (JSONObject pick : Store.page(picks, 0, 5)) {
            history.add(pick(pick, req));
        }
        return ok(new JSONObject().fluentPut("draw_detail", open == null ? null : draw(open, req))
                .fluentPut("my_integral", me(req).getIntValue("integral"))
                .fluentPut("latest_draw_id", drawn.isEmpty() ? 0 : drawn.get(0).getIntValue("id"))
                .fluentPut("draw_tip", open == null ? "活动暂未开始" : "本期已有" + picks.size() + "人次选号")
                .fluentPut("draw_history_list", history)
                .fluentPut("use_count", usedToday + 1)
                .fluentPut("use_integral", req.store.record("credits").getIntValue("use_integral")));
    }

    static String pickNumber(Req req) {
        JSONObject open = openDraw(req);
        int number = req.integer("number", -1), cost = req.store.record("credits").getIntValue("use_integral");
        if (open == null || open.getIntValue("id") != req.integer("draw_id", 0)) {
            return fail(LOGIC_ERROR, "本期选号已结束");
        }
        if (number < 0 || number > 9999) {
            return fail(LOGIC_ERROR, "请选择0000-9999之间的号码");
        }
        if (me(req).getIntValue("integral") < cost) {
            return fail(LOGIC_ERROR, "积分不足");
        }
        points(req, -cost, "选号抽奖");
        req.store.add("draw_picks", new JSONObject().fluentPut("uid", uid(req)).fluentPut("username", name(req.user()))
                .fluentPut("draw_id", open.getIntValue("id")).fluentPut("draw_numbers", number)
                .fluentPut("integral", cost).fluentPut("create_time", System.currentTimeMillis()));
        return ok();
    }

    /** Nine numbers around the one asked for, each with who picked it in that draw. */
    static String aroundNumbers(Req req) {
        int start = Math.max(0, Math.min(req.integer("number", 0) - 4, 9991));
        List<JSONObject> picks = req.store.findAll("draw_picks", "draw_id", req.integer("draw_id", 0));
        JSONArray numbers = new JSONArray();
        for (int n = start; n < start + 9; n++) {
            List<String> names = new ArrayList<>();
            for (JSONObject pick : picks) {
                if (pick.getIntValue("draw_numbers") == n) {
                    names.add(pick.getString("username"));
                }
            }
            numbers.add(new JSONObject().fluentPut("draw_number", n).fluentPut("count", names.size())
                    .fluentPut("username", String.join(",", names.subList(0, Math.min(3, names.size())))));
        }
        return ok(new JSONObject().fluentPut("need_integral", req.store.record("credits").getIntValue("use_integral"))
                .fluentPut("enough_integral", me(req).getIntValue("integral")).fluentPut("number_list", numbers));
    }

    static String myPicks(Req req) {
        List<JSONObject> picks = req.store.findAll("draw_picks", "uid", uid(req));
        picks.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("create_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject pick : picks) {
            list.add(pick(pick, req));
        }
        return ok(list);
    }

    /** Winners of a drawn draw (draw_id 0: the latest). */
    static String drawDetail(Req req) {
        int id = req.integer("draw_id", 0);
        List<JSONObject> drawn = drawnDraws(req);
        JSONObject draw = id == 0 ? (drawn.isEmpty() ? null : drawn.get(0)) : req.store.find("draws", "id", id);
        if (draw == null || draw.getIntValue("status") != 2) {
            return ok(new JSONObject().fluentPut("list", new JSONArray()));
        }
        JSONArray winners = new JSONArray();
        for (JSONObject pick : req.store.findAll("draw_picks", "draw_id", draw.getIntValue("id"))) {
            if (pick.getIntValue("draw_numbers") == draw.getIntValue("lucky_number")) {
                winners.add(pick(pick, req));
            }
        }
        return ok(new JSONObject().fluentPut("lucky_number", draw.getIntValue("lucky_number")).fluentPut("list", winners)
                .fluentPut("time", DateTimeFormatter.ofPattern("yyyy年MM月dd日开奖").format(time(draw.getLongValue("lottery_time")))));
    }

    static String pastDraws(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject draw : drawnDraws(req)) {
            list.add(draw(draw, req));
        }
        return ok(list);
    }

    // ---- red packets

    private static JSONObject redPacket(JSONObject envelope, Req req) {
        List<JSONObject> grabs = req.store.findAll("red_envelope_grabs", "red_envelope_id", envelope.getIntValue("id"));
        return new JSONObject(new LinkedHashMap<>(envelope)).fluentPut("red_envelope_id", envelope.getIntValue("id"))
                .fluentPut("received_count", grabs.size()).fluentPut("received_total_cash", money(sum(grabs)))
                .fluentPut("award_cash_str", money(envelope.getDoubleValue("award_cash")));
    }

    private static boolean grabbed(Req req, JSONObject envelope) {
        for (JSONObject grab : req.store.findAll("red_envelope_grabs", "red_envelope_id", envelope.getIntValue("id"))) {
            if (uid(req).equals(grab.getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    /** The envelope open now with some left, or null. */
    static JSONObject openEnvelope(Req req) {
        long now = System.currentTimeMillis();
        for (JSONObject envelope : req.store.list("red_envelopes")) {
            if (envelope.getLongValue("start_time") <= now && now < envelope.getLongValue("end_time")
                    && redPacket(envelope, req).getIntValue("received_count") < envelope.getIntValue("award_count")) {
                return envelope;
            }
        }
        return null;
    }

    /** The envelope open now with some left, or red_envelope_id 0. */
    static String currentRedPacket(Req req) {
        JSONObject envelope = openEnvelope(req);
        if (envelope == null) {
            return ok(new JSONObject().fluentPut("red_envelope_id", 0));
        }
        return ok(new JSONObject().fluentPut("red_envelope_id", envelope.getIntValue("id")).fluentPut("detail", redPacket(envelope, req))
                .fluentPut("has_participated", grabbed(req, envelope) ? 1 : 0)
                .fluentPut("title", envelope.getString("title")).fluentPut("content", envelope.getString("content")));
    }

    /** The expert home's reward banner: the open envelope the caller has not grabbed yet, else "". */
    static String redPacketNotice(Req req) {
        JSONObject envelope = openEnvelope(req);
        return envelope == null || grabbed(req, envelope) ? "" : envelope.getString("title") + "：" + envelope.getString("content");
    }

    static String redPacketDetail(Req req) {
        JSONObject envelope = req.store.find("red_envelopes", "id", req.integer("red_envelope_id", 0));
        if (envelope == null) {
            return fail(LOGIC_ERROR, "没有该红包");
        }
        JSONArray grabs = new JSONArray();
        for (JSONObject grab : req.store.findAll("red_envelope_grabs", "red_envelope_id", envelope.getIntValue("id"))) {
            grabs.add(new JSONObject(new LinkedHashMap<>(grab)).fluentPut("award_cash_str", money(grab.getDoubleValue("cash"))));
        }
        List<JSONObject> recent = req.store.list("red_envelopes");
        recent.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("start_time")).reversed());
        JSONArray recentList = new JSONArray();
        for (JSONObject e : Store.page(recent, 0, 10)) {
            recentList.add(redPacket(e, req));
        }
        return ok(new JSONObject().fluentPut("detail", redPacket(envelope, req)).fluentPut("is_received", grabbed(req, envelope) ? 1 : 0)
                .fluentPut("list", grabs).fluentPut("recent", recentList));
    }
}
