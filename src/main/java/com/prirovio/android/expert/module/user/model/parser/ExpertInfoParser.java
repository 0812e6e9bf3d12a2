/*
 * Binds the whole response body to an ExpertInfo bean with fastjson and stores it in the task
 * result's data bundle under the key expertInfo, returning null.
 */
package com.prirovio.android.expert.module.user.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;

public class ExpertInfoParser extends BaseParser {
    @Override
    public Object parseData(String s, DataTaskResult result) {
        ExpertInfo expertInfo = JSON.parseObject(s, ExpertInfo.class);
        result.getData().putSerializable("expertInfo", expertInfo);
        return null;
    }
}
