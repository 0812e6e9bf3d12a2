/*
 * Reads the login permission reply: the login_right flag and the fail_info text are copied under
 * the same keys into the task result's data, and the method returns null.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class RequestPermissionForLoginParser extends BaseParser {
    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        JSONObject object=JSON.parseObject(result);
        dataTaskResult.getData().putBoolean("login_right",object.getBooleanValue("login_right"));
        // fastjson's getString gives null for an absent field, so fail_info may be stored as null.
        dataTaskResult.getData().putString("fail_info",object.getString("fail_info"));
        return null;
    }
}
