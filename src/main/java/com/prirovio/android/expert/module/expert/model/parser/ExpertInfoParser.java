/*
 * Parses an expert-detail JSON response into one Expert with fastjson and stores it under "expert"
 * in the task result's data; because it returns null, callers must read the expert from that data.
 */
package com.prirovio.android.expert.module.expert.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.expert.model.bean.Expert;

/**
 * 专家详情（单个专家详情）,数据解析类
 */
public class ExpertInfoParser extends BaseParser{
    @Override
    public Object parseData(String object, DataTaskResult result) {
        Expert expert=JSON.parseObject(object, Expert.class);
        result.getData().putSerializable("expert",expert);
        return null;
    }
}
