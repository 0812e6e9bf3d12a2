/*
 * Binds one JSON object to a single ProjectTask and stores it under projectTask. putSerializable
 * compiles only because ProjectTask is Serializable, so changing that type's supertypes breaks
 * this call.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;

public class ProjectTaskParser extends BaseParser {

    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        JSON.parseObject(json);
        ProjectTask mTask = JSON.parseObject(json,ProjectTask.class);
        mResult.getData().putSerializable("projectTask",mTask);
        return null;
    }
}
