/*
 * Copies the registration check from the JSON reply into the task result's data: mobile_allow_reg
 * as a boolean that defaults to false when absent, plus fail_info and role as strings that are
 * null when absent. Returns null.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class RequestPermissionForRegisterParser extends BaseParser {
    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        JSONObject object=JSON.parseObject(result);
        dataTaskResult.getData().putBoolean("mobile_allow_reg",object.getBooleanValue("mobile_allow_reg"));
        dataTaskResult.getData().putString("fail_info",object.getString("fail_info"));
        dataTaskResult.getData().putString("role",object.getString("role"));
        return null;
    }
}
