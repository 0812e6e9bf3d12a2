/*
 * Copies the raw response string, unparsed, into the task result's data under the key "data" and
 * returns null, leaving any decoding to whoever reads that key.
 */
package com.prirovio.android.expert.common.model.parser;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

/**
 * 根据返回数据得到一些登录信息的解析类
 */

public class GetLoginScoreParser extends BaseParser {

    @Override
    public Object parseData(String result, DataTaskResult dataTaskResult) {
        dataTaskResult.getData().putString("data", result);
        return null;
    }
}
