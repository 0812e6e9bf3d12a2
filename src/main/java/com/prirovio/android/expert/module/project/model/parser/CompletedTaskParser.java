/*
 * Parses a bare JSON array of ProjectTask objects and files the list under projectTaskList; the
 * Serializable cast throws ClassCastException if the returned list does not implement it.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;

import java.io.Serializable;
import java.util.List;

public class CompletedTaskParser extends BaseParser {

    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        List<ProjectTask> mTasks=JSON.parseArray(json,ProjectTask.class);
        mResult.getData().putSerializable("projectTaskList", (Serializable) mTasks);
        return null;
    }
}
