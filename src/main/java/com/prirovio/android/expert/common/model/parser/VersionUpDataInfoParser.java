/*
 * Parses a JSON response string into a VersionInfo bean with fastjson and stores it in the task
 * result's data bundle under the bean's simple class name.
 */
package com.prirovio.android.expert.common.model.parser;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.common.model.bean.VersionInfo;

public class VersionUpDataInfoParser extends BaseParser {
    @Override
    public Object parseData(String data, DataTaskResult dataTaskResult) {
        VersionInfo versionInfo = JSONObject.parseObject(data, VersionInfo.class);
        dataTaskResult.getData().putSerializable(VersionInfo.class.getSimpleName(),versionInfo);
        // The parsed bean is reachable only through that bundle entry, because this method always
        // returns null.
        return null;
    }
}
