/*
 * Reads a progress notice summary from a JSON object, copying three strings and three counters
 * into a Bundle under the same key names the JSON uses.
 */
package com.prirovio.android.expert.module.project.model.parser;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;

public class ProjectProgressNoticeParser extends BaseParser {
    @Override
    public Object parseData(String json, DataTaskResult mResult) {
        JSONObject jobj= JSON.parseObject(json);
        // A fresh Bundle is passed to setData, where the sibling parsers add to getData(). A
        // missing counter becomes 0 through getIntValue, and a missing string is stored as null.
        Bundle bundle=new Bundle();
        bundle.putString("project_id",jobj.getString("project_id"));
        bundle.putString("project_title",jobj.getString("project_title"));
        bundle.putString("project_code",jobj.getString("project_code"));
        bundle.putInt("recommended_consultant_count", jobj.getIntValue("recommended_consultant_count"));
        bundle.putInt("completed_task_count",jobj.getIntValue("completed_task_count"));
        bundle.putInt("progress_message_count",jobj.getIntValue("progress_message_count"));
        mResult.setData(bundle);
        return null;
    }
}
