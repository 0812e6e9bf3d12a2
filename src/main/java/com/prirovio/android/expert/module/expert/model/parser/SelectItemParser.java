package com.prirovio.android.expert.module.expert.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

import java.util.ArrayList;

/**
 * Choice lists (companies, functions, positions): "data" is an array of names, stored as
 * "StringList" for getResultList(String.class).
 */
public class SelectItemParser extends BaseParser {
    @Override
    public Object parseData(String data, DataTaskResult dataTaskResult) {
        // Wrapped in an ArrayList because putSerializable takes a Serializable. The names go under
        // "StringList", not into the return value.
        dataTaskResult.getData().putSerializable("StringList", new ArrayList<>(JSON.parseArray(data, String.class)));
        return null;
    }
}
