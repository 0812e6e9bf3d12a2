package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.MOBILE_EXIST;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;

/**
 * Accounts: phone checks, SMS codes, register, login, password, logout, role switch, shell data.
 * The code request body is RSA-encrypted with a key whose private half nobody has, so it is not
 * read: the code goes to the phone that the same device last checked (is_phone_exists /
 * is_phone_registered), kept in table "verify_codes" {device_id, phone, code} where tests read it
 * (and printed, for the start driver).
 */
public final class AccountApi {
    /** role_list bits as the app reads them (5 and 7 hold both client and consultant). */
    private static final int CLIENT = 1, VISITOR = 2, CONSULTANT = 4;
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    public static void register(StubServer server) {
        server.route("api/register/is_phone_exists", AccountApi::phoneExists);
        server.route("api/register/is_phone_registered", AccountApi::phoneRegistered);
        server.route("api/register/askforverifycode/v2", AccountApi::askForCode);
        server.route("api/common/verifycodesubmit", AccountApi::submitCode);
        server.route("api/register/completeuserinfo", AccountApi::completeUserInfo);
        server.route("api/login/loginwithpassword", AccountApi::loginWithPassword);
        server.route("api/login/resetpassword", AccountApi::resetPassword);
        server.route("api/login/is_password_set", AccountApi::isPasswordSet);
        server.route("api/login/check_reset_password", AccountApi::modifyPassword);
        server.route("api/common/logout", AccountApi::logout);
        server.route("api/common/userinfo/changerole", AccountApi::changeRole);
        server.route("api/common/login_data", req -> ok(req.store.record("login_data")));
        server.route("api/notice/consultant", AccountApi::notice);
        server.route("api/notice/client", AccountApi::notice);
        server.route("api/common/userinfo/feedback", AccountApi::feedback);
    }

    /** Register may go on only for a new phone. */
    static String phoneExists(Req req) {
        if (req.store.accountByPhone(req.str("phone")) != null) {
            return fail(MOBILE_EXIST, "该手机已注册");
        }
        return pendingCode(req);
    }

    /** Login by code and password reset need an account. */
    static String phoneRegistered(Req req) {
        if (req.store.accountByPhone(req.str("phone")) == null) {
            return fail(LOGIC_ERROR, "该手机号未注册");
        }
        return pendingCode(req);
    }

    private static String pendingCode(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject row = store.find("verify_codes", "device_id", device(req));
            if (row == null) {
                row = store.add("verify_codes", new JSONObject().fluentPut("device_id", device(req)));
            }
            row.put("phone", req.str("phone"));
            row.remove("code");
        }
        return ok();
    }

    static String askForCode(Req req) {
        JSONObject row = req.store.find("verify_codes", "device_id", device(req));
        boolean issued = row != null && req.str("data") != null;
        if (issued) {
            row.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            System.out.println("SMS code for " + row.getString("phone") + ": " + row.getString("code"));
        }
        return ok(new JSONObject().fluentPut("mobile_verification_status", issued));
    }

    /** A right code logs the phone in, creating a visitor account for a new phone. */
    static String submitCode(Req req) {
        Store store = req.store;
        synchronized (store) {
            String phone = req.str("mobilenum");
            JSONObject row = store.find("verify_codes", "phone", phone);
            if (row == null || row.getString("code") == null || !row.getString("code").equals(req.str("code"))) {
                return fail(LOGIC_ERROR, "验证码错误");
            }
            store.remove("verify_codes", row);
            JSONObject account = store.accountByPhone(phone);
            if (account == null) {
                account = store.add("accounts", new JSONObject()
                        .fluentPut("uid", store.nextId("uid", "accounts", "tourists"))
                        .fluentPut("phone", phone)
                        .fluentPut("role", "visitor")
                        .fluentPut("role_list", VISITOR));
            }
            return session(store, account);
        }
    }

    /** Reply of both logins: UserInfo (uid, role) plus what LoginParser / SubmitVerifyCodeParser store. */
    private static String session(Store store, JSONObject account) {
        String sessionId = store.newSession(account);
        return ok(new JSONObject()
                .fluentPut("uid", account.getString("uid"))
                .fluentPut("role", account.getString("role"))
                .fluentPut("role_list", account.getIntValue("role_list"))
                .fluentPut("session_id", sessionId)
                .fluentPut("login_status", true)
                .fluentPut("is_topic_client", account.getBooleanValue("is_topic_client"))
                .fluentPut("is_special_referee", account.getBooleanValue("is_special_referee"))
                .fluentPut("user_info", new JSONObject()
                        .fluentPut("user_name", account.getString("name"))
                        .fluentPut("user_image_url", account.getString("avatar_url"))
                        .fluentPut("user_title", account.getString("user_title"))
                        .fluentPut("client_name", account.getString("client_name"))
                        .fluentPut("client_contact_name", account.getString("client_contact_name"))));
    }

    static String completeUserInfo(Req req) {
        JSONObject account = req.user();
        account.put("name", req.str("username"));
        account.put("invite_code", req.str("invite_code"));
        return ok();
    }

    static String loginWithPassword(Req req) {
        JSONObject account = req.store.accountByPhone(req.str("mobilenum"));
        String password = account == null ? null : account.getString("password");
        if (password == null || !password.equals(req.str("password"))) {
            return fail(LOGIC_ERROR, "手机号或密码错误");
        }
        return session(req.store, account);
    }

    /** Reset after a code login, or first password of a logged-in account (no mobilenum). */
    static String resetPassword(Req req) {
        JSONObject account = req.user();
        String phone = req.str("mobilenum");
        if (phone != null && !phone.equals(account.getString("phone"))) {
            return fail(LOGIC_ERROR, "手机号与当前账号不符");
        }
        account.put("password", req.str("password"));
        return ok();
    }

    static String isPasswordSet(Req req) {
        return ok(new JSONObject().fluentPut("is_password_set", req.user().getString("password") != null));
    }

    static String modifyPassword(Req req) {
        JSONObject account = req.user();
        if (!String.valueOf(req.str("old_password")).equals(account.getString("password"))) {
            return fail(LOGIC_ERROR, "原密码错误");
        }
        account.put("password", req.str("password"));
        return ok();
    }

    static String logout(Req req) {
        req.user().remove("session_id");
        return ok();
    }

    static String changeRole(Req req) {
        JSONObject account = req.user();
        String role = req.str("switch_to_role");
        int bit = "client".equals(role) ? CLIENT : "consultant".equals(role) ? CONSULTANT : "visitor".equals(role) ? VISITOR : 0;
        if ((account.getIntValue("role_list") & bit) == 0) {
            return fail(LOGIC_ERROR, "没有该身份");
        }
        account.put("role", role);
        return ok();
    }

    /** UserNotice: msg_notice while the account has an unread row in "notices". */
    static String notice(Req req) {
        boolean unread = false;
        for (JSONObject notice : req.store.findAll("notices", "uid", req.user().getString("uid"))) {
            unread |= !notice.getBooleanValue("read");
        }
        return ok(new JSONObject().fluentPut("msg_notice", unread));
    }

    /** Feedback may come from a logged-out visitor, so no session is needed. */
    static String feedback(Req req) {
        req.store.add("feedbacks", new JSONObject()
                .fluentPut("uid", req.uid())
                .fluentPut("text", req.str("text"))
                .fluentPut("phone", req.str("phone")));
        return ok();
    }

    private static String device(Req req) {
        return String.valueOf(req.deviceId());
    }
}
