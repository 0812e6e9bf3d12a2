/*
 * Binds a bare JSON array to ProjectTask beans and puts the list under projectTaskList, the same
 * key CompletedTaskParser writes, so a consumer reading that key cannot tell which parser filled
 * it.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;

import java.io.Serializable;
import java.util.List;

public class ProjectTaskListParser extends BaseParser {
    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        List<ProjectTask> mList= JSON.parseArray(json,ProjectTask.class);
        mResult.getData().putSerializable("projectTaskList",(Serializable)mList);
        return null;
    }
}
