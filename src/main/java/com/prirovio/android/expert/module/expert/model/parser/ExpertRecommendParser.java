/*
 * Splits a recommended-experts response into an Expert list, stored under "ExpertList", and an int
 * stored under "recommend_not_in_db_count", returning null so both values reach callers only
 * through the result data.
 */
package com.prirovio.android.expert.module.expert.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.expert.model.bean.Expert;

import java.util.ArrayList;

/**
 * 获取推荐专家信息，数据返回结果解析类
 */
public class ExpertRecommendParser extends BaseParser{
    @Override
    public Object parseData(String object, DataTaskResult dataTaskResult) {
        JSONObject obj = JSON.parseObject(object);
        // The cast to ArrayList gives putSerializable a Serializable type, and it relies on
        // parseArray handing back an ArrayList.
        ArrayList<Expert> expertRecommendList=(ArrayList<Expert>) JSON.parseArray(obj.getString("recommend_consultants"), Expert.class);
        // getIntValue gives 0 when the field is missing, so callers see a count of 0 rather than
        // an error.
        int recommendCount=obj.getIntValue("recommend_not_in_db_count");
        dataTaskResult.getData().putSerializable("ExpertList", expertRecommendList);
        dataTaskResult.getData().putInt("recommend_not_in_db_count", recommendCount);
        return null;
    }
}
