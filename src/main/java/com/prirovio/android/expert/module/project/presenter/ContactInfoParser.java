/*
 * Parses a response body with fastjson into one ProjectTask and stores it in the task result's
 * data bundle under the key projectTask, returning null instead of the parsed object.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;

public class ContactInfoParser extends BaseParser {

    @Override
    public Object parseData(String json, DataTaskResult taskResult) {
        ProjectTask projectTask = JSON.parseObject(json, ProjectTask.class);
        taskResult.getData().putSerializable("projectTask", projectTask);
        return null;
    }
}
