/*
 * Turns a response body that is a bare JSON array into a list of Project beans and stores it in
 * the result's Bundle under projectList, returning null because the Bundle carries the output.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.Project;

import java.io.Serializable;
import java.util.List;

public class ClientProjectListParser extends BaseParser {
    @Override
    public Object parseData(String respondBody, DataTaskResult mResult) {
        List<Project> mProjectList = JSON.parseArray(respondBody,Project.class);

        mResult.getData().putSerializable("projectList", (Serializable) mProjectList);
        return null;
    }
}
