/*
 * Copies reset_status as a boolean, false when missing, and uid as a string, null when missing,
 * from the JSON reply into the task result's data, keeping the JSON field names as keys. Returns
 * null.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class ResetPasswordParser extends BaseParser {
    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        JSONObject object=JSON.parseObject(result);
        dataTaskResult.getData().putBoolean("reset_status",object.getBooleanValue("reset_status"));
        dataTaskResult.getData().putString("uid",object.getString("uid"));
        return null;
    }
}
