package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONObject;

import static com.prirovio.stubserver.Api.ok;

/** What the app asks at start: update check, activation stat, tourist uid, stored role. */
public final class StartApi {
    private StartApi() {
    }

    public static void register(StubServer server) {
        server.route("api/version/check", StartApi::checkVersion);
        server.route("api/data/stat/activate_app", StartApi::activateApp);
        server.route("api/common/tourist_uid", StartApi::touristUid);
        server.route("api/user/role", StartApi::role);
    }

    /** VersionInfo: new_version, new_version_id, new_version_link, must_update, as stored. */
    static String checkVersion(Req req) {
        return ok(req.store.record("version"));
    }

    static String activateApp(Req req) {
        req.store.add("activations", new JSONObject()
                .fluentPut("device_id", req.deviceId())
                .fluentPut("user_id", req.uid())
                .fluentPut("role", req.str("role"))
                .fluentPut("time", System.currentTimeMillis()));
        return ok();
    }

    /** VisitorUseInfo: {"uid": n}; one uid per device, kept in "tourists". */
    static String touristUid(Req req) {
        Store store = req.store;
        synchronized (store) {
            JSONObject tourist = req.deviceId() == null ? null : store.find("tourists", "device_id", req.deviceId());
            if (tourist == null) {
                tourist = store.add("tourists", new JSONObject()
                        .fluentPut("uid", store.nextId("uid", "accounts", "tourists"))
                        .fluentPut("device_id", req.deviceId()));
            }
            return ok(new JSONObject().fluentPut("uid", tourist.getIntValue("uid")));
        }
    }

    /** SplashPresenter reads data.role. */
    static String role(Req req) {
        return ok(new JSONObject().fluentPut("role", req.user().getString("role")));
    }
}
