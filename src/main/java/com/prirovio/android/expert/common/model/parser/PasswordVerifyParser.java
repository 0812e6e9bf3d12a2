/*
 * Parses the response as JSON and copies its is_password_right flag into the task result's data
 * under the same key. The return value is always null, so callers read the answer from the data.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

/**
 * 该类根据传进来的参数(密码)查找后台的数据是否相同
 * 进行解析
 */
public class PasswordVerifyParser extends BaseParser {

    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        // getBooleanValue returns a primitive, so a missing field yields false for
        // putBoolean.
        JSONObject jsonObject = JSON.parseObject(result);
        dataTaskResult.getData().putBoolean("is_password_right",jsonObject.getBooleanValue("is_password_right"));
        return null;
    }
}
