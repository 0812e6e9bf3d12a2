/*
 * Copies the password-retrieval check from the JSON reply into the task result's data under
 * unchanged keys: retrieve_password_right as a boolean, false if missing, and fail_info and uid as
 * strings, null if missing. Returns null.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class RequestPermissionForResetPasswordParser extends BaseParser {
    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        JSONObject object=JSON.parseObject(result);
        dataTaskResult.getData().putBoolean("retrieve_password_right",object.getBooleanValue("retrieve_password_right"));
        dataTaskResult.getData().putString("fail_info",object.getString("fail_info"));
        dataTaskResult.getData().putString("uid",object.getString("uid"));
        return null;
    }
}
