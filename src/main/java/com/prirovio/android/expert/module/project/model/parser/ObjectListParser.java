/*
 * Accepts any JSON text and returns null without reading it or writing to the result's data.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class ObjectListParser<T> extends BaseParser {

    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        return null;
    }
}
