/*
 * Reads a JSON object holding an industry array and a relevant_project_count number, binds the
 * array to RecruitmentLabel beans and stores both in the result's Bundle.
 */
package com.prirovio.android.expert.module.project.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 解析项目标签
 */
@Deprecated
public class RecruitmentLabelListParser extends BaseParser {
    @Override
    public Object parseData(String json, DataTaskResult mResult) {

        JSONObject mResultJO = JSON.parseObject(json);

        List<RecruitmentLabel> mRecruitmentLabelList = JSON.parseArray(mResultJO.getString("industry"), RecruitmentLabel.class);
        int num = mResultJO.getIntValue("relevant_project_count");

        mResult.getData().putSerializable("RecruitmentLabelList", (Serializable) mRecruitmentLabelList);
        // The count is autoboxed to Integer for putSerializable, so readers must fetch it with
        // getSerializable, not getInt; a missing count is stored as 0.
        mResult.getData().putSerializable("relevant_project_count", num);
        return null;
    }
}
