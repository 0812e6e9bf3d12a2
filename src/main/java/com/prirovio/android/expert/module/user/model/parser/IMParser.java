/*
 * Reads the customer-service and IM fields from the response and saves them to shared preferences,
 * leaving the task result untouched and returning null.
 */
package com.prirovio.android.expert.module.user.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class IMParser extends BaseParser {
    @Override
    public Object parseData(String s, DataTaskResult result) {
        JSONObject root=JSON.parseObject(s);
        // A missing key yields null from getString, and that null is passed on to putString as is.
        SharedPreferenceHelper.putString("kefu_uid",root.getString("kf_uid"));
        SharedPreferenceHelper.putString("im_token",root.getString("token"));
        SharedPreferenceHelper.putString("kefu_image_url",root.getString("kf_image_url"));
        return null;
    }
}
