/*
 * Unpacks a project progress response into the result's existing Bundle: the whole parsed object,
 * its list array bound to ProjectTask beans, the title, the id and two counts.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;

import java.io.Serializable;
import java.util.List;

public class ProjectProgressParser extends BaseParser {
    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        JSONObject jobj= JSON.parseObject(json);
        // Storing the raw JSONObject under json gives readers every field of the response,
        // including those not copied out below.
        mResult.getData().putSerializable("json",jobj);

        String tasks=jobj.getString("list");
        List<ProjectTask> mTasks=JSONObject.parseArray(tasks,ProjectTask.class);
        // The key here is ProjectTaskList with a capital P, unlike projectTaskList in the task
        // parsers, so readers must use this exact spelling.
        mResult.getData().putSerializable("ProjectTaskList", (Serializable) mTasks);
        mResult.getData().putString("project_title",jobj.getString("project_title"));
        mResult.getData().putString("project_id",jobj.getString("project_id"));
        mResult.getData().putInt("recommended_consultant_count", jobj.getIntValue("recommended_consultant_count"));
        mResult.getData().putInt("completed_task_count",jobj.getIntValue("completed_task_count"));

        return null;
    }
}
