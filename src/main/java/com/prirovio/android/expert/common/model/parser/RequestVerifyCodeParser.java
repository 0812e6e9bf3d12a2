/*
 * Copies mobile_verification_status, which is false when missing, and fail_info, which is null
 * when missing, from the JSON reply into the task result's data under the same keys. Returns null.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class RequestVerifyCodeParser extends BaseParser {
    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        JSONObject object=JSON.parseObject(result);
        dataTaskResult.getData().putBoolean("mobile_verification_status",object.getBooleanValue("mobile_verification_status"));
        dataTaskResult.getData().putString("fail_info",object.getString("fail_info"));
        return null;
    }
}
