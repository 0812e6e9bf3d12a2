/*
 * Handles the reply in two ways at once: session_id, uid, role and login_status go into the task
 * result's data, and the session and user profile are also saved through SharedPreferenceHelper
 * for later screens. The nested user_info object is optional. role_list, uid, role, the two flags
 * and session_id are saved whether or not it is present.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class SubmitVerifyCodeParser extends BaseParser {

    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        JSONObject object = JSON.parseObject(result);
        JSONObject userObject = object.getJSONObject("user_info");
        // Without user_info, the stored avatar, name, title and watermark keep whatever values
        // they held before.
        if (userObject != null){
            SharedPreferenceHelper.putString("avatar_url",userObject.getString("user_image_url"));
            SharedPreferenceHelper.putString("username",userObject.getString("user_name"));
            SharedPreferenceHelper.putString("useTitle", userObject.getString("user_title"));
            // Java string concatenation turns a missing client_name or client_contact_name into
            // the text "null" inside the watermark.
            SharedPreferenceHelper.putString("key_client_water_mark_content",
                    "仅供星河用户"+userObject.getString("client_name")+"-"
                    +userObject.getString("client_contact_name")+"使用");
        }
        dataTaskResult.getData().putString("session_id", object.getString("session_id"));
        dataTaskResult.getData().putString("uid", object.getString("uid"));
        dataTaskResult.getData().putString("role", object.getString("role"));
        dataTaskResult.getData().putBoolean("login_status", object.getBooleanValue("login_status"));

        SharedPreferenceHelper.putInt("role_list", object.getInteger("role_list"));
        // Stored as userId; ExpertHomeNewPresenter reads this key to decide whether to load the
        // home page.
        SharedPreferenceHelper.putString("userId", object.getString("uid"));
        SharedPreferenceHelper.putString("role", object.getString("role"));
        SharedPreferenceHelper.putBoolean("key_is_top_client_user", object.getBooleanValue("is_topic_client"));
        SharedPreferenceHelper.putString("session_id", object.getString("session_id"));
        SharedPreferenceHelper.putBoolean("key_expert_is_special_referee", object.getBooleanValue("is_special_referee"));
        return null;
    }
}
