/*
 * Expects a JSON object whose project key holds an array, binds that array to Project beans and
 * stores them under projectList, the same key ClientProjectListParser fills from a bare array.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.Project;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 项目列表解析
 */
public class ProjectListParser extends BaseParser {
    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        JSONObject mResultJO= JSON.parseObject(json);
        // getString turns the nested array back into text so that parseArray can bind it; a body
        // without a project key yields null here.
        String data=mResultJO.getString("project");
        List<Project> mProjectList= JSON.parseArray(data,Project.class);
        mResult.getData().putSerializable("projectList", (Serializable) mProjectList);
        return null;
    }
}
