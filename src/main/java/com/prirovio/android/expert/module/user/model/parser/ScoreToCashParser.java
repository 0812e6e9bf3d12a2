/*
 * Copies the save_status flag from the response into the result bundle under the same key;
 * fastjson's getBooleanValue gives false when the key is missing.
 */
package com.prirovio.android.expert.module.user.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class ScoreToCashParser extends BaseParser {
    @Override
    public Object parseData(String s, DataTaskResult result) {
        JSONObject root = JSON.parseObject(s);
        result.getData().putBoolean("save_status", root.getBooleanValue("save_status"));
        return null;
    }
}
