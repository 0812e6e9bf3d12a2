/*
 * Stores the app's user, session and settings values in one private SharedPreferences file named
 * "app", through static typed getters and setters keyed by the constants declared here. Each
 * static call builds a fresh wrapper through getInstance(), which binds to the application
 * context. Android returns the same SharedPreferences object for a given file name within a
 * process, so all wrappers read and write one shared state. Writes use apply(), so a new value can
 * be read at once and reaches disk later. quitAccount clears the account-bound keys on logout, and
 * init resets values meant to last only one run.
 */
package com.prirovio.android.expert.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirovio.android.expert.KSHApplication;

public class SharedPreferenceHelper {

    /**
     * Set only by getInstance(Context); the private constructor leaves it null, so a wrapper must
     * come from a getInstance overload.
     */
    private SharedPreferences sp;

    //手机号
    public static final String KEY_MOBILE_NUM = "mobile_num";
    //消息数目
    public static final String KEY_UNREAD_MESSAGE = "unread_message";
    //avatar_url
    public static final String KEY_AVATAR_URL = "avatar_url";
    //当前使用的角色
    public static final String KEY_ROLE = "role";
    //拥有的角色
    public static final String KEY_ROLE_LIST = "role_list";
    //环信的密码
    public static final String KEY_IM_TOKEN = "im_token";
    //客服的uid
    public static final String KEY_IM_KEFU_UID = "kefu_uid";
    //客服的头像
    public static final String KEY_KEFU_IMAGE_URL = "kefu_image_url";
    //userid
    public static final String KEY_USERID = "userId";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_SESSION_ID = "session_id";

    public static final String KEY_SETTING_VIBRATION_BOOLEAN = "vibration";
    public static final String KEY_SETTING_NOTIFICATION_BOOLEAN = "notification";
    public static final String KEY_AUTO_SHARE_LIVE_DATE = "auto_share_live_date";
    public static final String KEY_AUTO_SHARE_RECORD_DATE = "auto_share_record_date";
    public static final String KEY_IS_GUIDE_LAST_DATE = "key_is_guide_last_date";
    public static final String KEY_IS_ANSWER_LAST_DATE = "key_is_answer_last_date";
    public static final String KEY_TIPS_EXPERT_INFO_LAST_TIME = "key_tips_expert_info_last_time";

    public static final String KEY_USETITLE = "useTitle";
    public static final String KEY_SHOW_POPUP_SUBSCRIBE = "popup_subscribe";

    public static final String KEY_IS_AGREE_PRIVATE_STRATEGY = "is agree private strategy";

    //保存客户是否申请是专家的状态
    public static final String KEY_HAS_APPLIED_FOR_EXPERT = "has_applied_for_expert";
    //保存客户是否申请是客户的状态
    public static final String KEY_HAS_APPLIED_FOR_CLIENT = "has_applied_for_client";
    //保存客户是否是第一次登入的状态
    public static final String KEY_LOGIN_FIRST = "key_login_first";
    //保存是否已经激活过应用
    public static final String KEY_HAS_ACTIVATED_APP = "has_activated_app";
    //保存客户今天的弹出指南是否是第一次的状态
    public static final String KEY_IS_SHOW_RECORD_GUIDE = "is_already_show_record_guide";
    //保存客户的话题(大厅)测试组别
    public static final String KEY_IS_TOPIC_CLIENT_USER = "key_is_top_client_user";
    //保存客户的话题(评论)测试组别
    public static final String KEY_IS_TOPIC_CLIENT_USER_COMMENT = "key_is_top_client_user_comment";
    //问答区域计算公式 客户的vip的时间 小时
    public static final String KEY_CLIENT_COMMENT_VIP_HOUR = "key_client_comment_vip_hour";
    //水印中的内容
    public static final String KEY_CLIENT_WATER_MARK_CONTENT = "key_client_water_mark_content";
    //专家是否是特约顾问(意见领袖)
    public static final String KEY_EXPERT_IS_SPECIAL_REFEREE = "key_expert_is_special_referee";
    //专家是显示知识库推荐的红点
    public static final String KEY_EXPERT_IS_SHOW_RECOMMEND_RED = "key_expert_is_show_recommend_red";
    //专家的跳过普通的卡片的张数
    public static final String KEY_EXPERT_SPEED_CARD_COUNT = "key_expert_speed_card_count";
    //客户端客户的专属的客户经理团队
    public static final String KEY_CLIENT_AM_TEAM = "key_client_am_team";
    //游客是否显示知识库推荐
    public static final String KEY_VISITOR_IS_SHOW_RECOMMEND = "key_visitor_is_show_recommend";
    //游客账号编号 只有一个,这次登入没有清理缓存,下次登入也是这个账号
    public static final String KEY_VISITOR_USER_ID = "key_visitor_user_id";

    //保存是否已经显示过VIP dialog
    public static final String KEY_IS_SHOW_VIP_DIALOG = "is show vip dialog";
    public static final String KEY_GET_AUDIO_LIVE_USE_MOBILE_NETWORK_IF_NECESSARY = "audio_live_only_in_wifi";
    /**
     * Removed by each init call, so this choice lasts only until init runs again, unlike the key
     * above it.
     */
    public static final String KEY_GET_AUDIO_USE_MOBILE_NETWORK_FOR_THIS_TIME = "audio_live_use_mobile_for_this_time";
    public static final String KEY_APP_PLAY_LAUNCH_ANIMATION = "play_launch_animation";

    public static final String KEY_DEV_IN_PROD = "dev_in_prod";

    public static final String KEY_IS_PAD = "is_pad";
    public static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    /**
     * 标识是否检查过版本更新
     */
    public static final String KEY_IS_CHECK_VERSION = "key_is_check_version";

    /**
     * init overwrites this with "" instead of removing it; getString(key) returns "" in both
     * cases. The timestamp key below is left as it is.
     */
    public static final String KEY_VERIFYCODE_REQUEST_MOBILE_NUM = "verifyCode_request_num";
    public static final String KEY_VERIFYCODE_REQUEST_TIMESTAMP = "verifyCode_request_timestamp";
    public static final String KEY_IS_ALLOW_NETWORK = "is_allow_network";

    public static final String KEY_JPUSH_TAG = "jpush_tag";
    public static final String KEY_IS_TAG_HAS_ATTENTION = "is tag has attention";
    public static final String KEY_IS_ALREADY_SHOW_LOGIN = "is already show login point";

    /**
     * 公众号 - 专家资讯 - 用户专属客服信息(专家端)
     */
    public static final String KEY_USER_COMPANY_INFO_EMAIL = "key_user_expert_company_info_email";
    public static final String KEY_USER_COMPANY_INFO_PHONE = "key_user_expert_company_info_phone";

    public static final String KEY_RECOMMEND_PUB_ID = "key_recommend_pub_id";

    private SharedPreferenceHelper() {

    }

    public static SharedPreferenceHelper getInstance() {
        // Uses the context from KSHApplication.getInstance(), so the static helpers need no
        // Context from the caller.
        return getInstance(KSHApplication.getInstance());
    }

    /**
     * Creates a new wrapper on every call, so nothing is cached in this class; the shared state
     * lives in the SharedPreferences object Android keeps for "app".
     */
    public static SharedPreferenceHelper getInstance(Context context) {
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        sharedPreferenceHelper.sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return sharedPreferenceHelper;
    }

    public static String getRole() {
        // A missing role yields "tourist"; after quitAccount removes KEY_ROLE, this returns
        // "tourist" again.
        return getString(KEY_ROLE, "tourist");
    }

    public static String getRoleStr() {
        String role = getRole();
        // Maps the stored role to one of three strings: "consultant" and "client" pass through,
        // while "tourist" or any other value becomes "user".
        switch (role) {
            case "consultant":
                return "consultant";
            case "client":
                return "client";
            default:
                return "user";
        }
    }

    public static void putString(String key, String val) {
        // apply() updates the in-memory map at once, writes to disk in the background and reports
        // no result, so a failed write goes unnoticed here.
        getInstance().sp.edit().putString(key, val).apply();
    }

    public static String getString(String key, String defaultVal) {
        return getInstance().sp.getString(key, defaultVal);
    }

    public static String getString(String key) {
        // A missing key reads as "", so callers cannot tell an absent value from a stored empty
        // string.
        return getInstance().sp.getString(key, "");
    }

    public static long getLong(String key) {
        // Missing keys read as 0. A key stored under a different type makes SharedPreferences
        // throw ClassCastException, and this holds for every typed getter here.
        return getInstance().sp.getLong(key, 0L);
    }

    public static void putLong(String key, long val) {
        getInstance().sp.edit().putLong(key, val).apply();
    }

    public static void putFloat(String key, float val) {
        getInstance().sp.edit().putFloat(key, val).apply();
    }

    public static float getFloat(String key) {
        return getInstance().sp.getFloat(key, 0F);
    }

    public static boolean getBoolean(String key) {
        // Missing keys read as false; use the two-argument overload when the default must be true.
        return getInstance().sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean deftValue) {
        return getInstance().sp.getBoolean(key, deftValue);
    }

    public static void putBoolean(String key, boolean val) {
        getInstance().sp.edit().putBoolean(key, val).apply();
    }

    public static int getInt(String key) {
        // Missing keys read as 0, which is also what putInt(key, 0) stores, so the two cases
        // cannot be told apart.
        return getInstance().sp.getInt(key, 0);
    }

    public static int getInt(String key, int deftValue) {
        return getInstance().sp.getInt(key, deftValue);
    }

    public static void putInt(String key, int val) {
        getInstance().sp.edit().putInt(key, val).apply();
    }

    /**
     * 清除登出需要删除的信息
     */
    public static void quitAccount() {
        // Removes the login-bound keys in one edit, so they disappear together. The mobile number,
        // avatar URL, username, role list, visitor id and device settings are kept, so the visitor
        // account and settings outlive logout.
        getInstance().sp.edit().remove(KEY_ROLE)
                .remove(KEY_USERID).remove(KEY_IM_TOKEN).remove(KEY_SESSION_ID).remove(KEY_HAS_APPLIED_FOR_CLIENT)
                .remove(KEY_HAS_APPLIED_FOR_EXPERT).remove(KEY_UNREAD_MESSAGE).remove(KEY_IS_TOPIC_CLIENT_USER)
                .remove(KEY_IS_TOPIC_CLIENT_USER_COMMENT).remove(KEY_EXPERT_IS_SPECIAL_REFEREE).remove(KEY_EXPERT_IS_SHOW_RECOMMEND_RED)
                .remove(KEY_VISITOR_IS_SHOW_RECOMMEND).remove(KEY_EXPERT_SPEED_CARD_COUNT).remove(KEY_CLIENT_AM_TEAM).apply();
    }

    public static void init() {
        SharedPreferenceHelper spHelper = SharedPreferenceHelper.getInstance();
        // Both changes go in one edit: the per-run mobile-network consent is dropped and the
        // verify-code mobile number is reset to "".
        spHelper.sp.edit().remove(KEY_GET_AUDIO_USE_MOBILE_NETWORK_FOR_THIS_TIME)
                .putString(KEY_VERIFYCODE_REQUEST_MOBILE_NUM,"").apply();
    }


}
