/*
 * Reads the save_status flag from an expert-rating submission response and stores it as a boolean
 * under "save_status" in the result data; fastjson's getBooleanValue yields false when the key is
 * absent.
 */
package com.prirovio.android.expert.module.expert.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

/**
 * 专家评价提交，返回保存返回值解析类
 */
public class ExpertMarkParser  extends BaseParser{
    @Override
    public Object parseData(String s, DataTaskResult dataTaskResult) {
        JSONObject object=JSON.parseObject(s);
        boolean save_status=object.getBooleanValue("save_status");
        dataTaskResult.getData().putBoolean("save_status",save_status);
        return null;
    }
}
