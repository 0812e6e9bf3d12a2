/*
 * Parses a login response. The whole body becomes a UserInfo, placed with login_status in a fresh
 * result bundle that replaces any earlier one. Profile, role, session and flag values are written
 * to shared preferences.
 */
package com.prirovio.android.expert.module.user.model.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.user.model.bean.UserInfo;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class LoginParser extends BaseParser {


    @Override
    public Object parseData(String s, DataTaskResult result) {
        UserInfo userInfo = JSON.parseObject(s, UserInfo.class);
        JSONObject root=JSON.parseObject(s);
       JSONObject json= root.getJSONObject("user_info");
        // Profile fields are written only when user_info is present; otherwise these preference
        // keys are not touched.
        if(json!=null) {
            SharedPreferenceHelper.putString("avatar_url", json.getString("user_image_url"));
            SharedPreferenceHelper.putString("username", json.getString("user_name"));
            SharedPreferenceHelper.putString("useTitle",json.getString("user_title"));
            // A missing client_name or client_contact_name appears as the text null inside the
            // watermark string.
            SharedPreferenceHelper.putString("key_client_water_mark_content", "仅供示例用户" + json.getString("client_name") + "-" + json.getString("client_contact_name") + "使用");
        }
        // getIntValue returns 0 when role_list is absent.
        SharedPreferenceHelper.putInt("role_list",root.getIntValue("role_list"));
        Bundle data = new Bundle();
        data.putSerializable("userInfo", userInfo);
        // setData must come before the getData call below, which adds login_status to this new
        // bundle.
        result.setData(data);
        result.getData().putBoolean("login_status", JSON.parseObject(s).getBooleanValue("login_status"));
        SharedPreferenceHelper.putString("session_id",JSON.parseObject(s).getString("session_id"));
        SharedPreferenceHelper.putBoolean("key_is_top_client_user",JSON.parseObject(s).getBooleanValue("is_topic_client"));
        SharedPreferenceHelper.putBoolean("key_expert_is_special_referee",root.getBooleanValue("is_special_referee"));
        return null;
    }


}
