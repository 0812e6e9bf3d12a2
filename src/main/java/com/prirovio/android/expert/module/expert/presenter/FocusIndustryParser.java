/*
 * Parses a JSON object whose "focus_industry" field holds an array of objects, and turns each
 * "industry_name" into an Industry with main and sub parts. The list is stored in the task result
 * data under "IndustryList". parseData returns null, so callers read the result from that data
 * rather than from the return value.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.expert.model.bean.Industry;

import java.util.ArrayList;

public class FocusIndustryParser extends BaseParser {
    @Override
    public Object parseData(String data, DataTaskResult taskResult) {
        JSONObject jsonObject = JSON.parseObject(data);
        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("focus_industry"));
        ArrayList<Industry> industryList = new ArrayList<>();
        for (int i = 0, size = jsonArray.size(); i < size; i++) {
            String industryString = jsonArray.getJSONObject(i).getString("industry_name");
            Industry industry=new Industry();
            // entries have the form "industry-sub_industry"
            String[] parts = industryString.split("-");
            // Names without a dash, or like "A-", are skipped. "A-B-C" keeps A and B and drops C,
            // while "-B" gives an empty industry.
            if(parts.length<2){
                continue;
            }
            industry.setSub_industry(parts[1]);
            industry.setIndustry(parts[0]);
            industryList.add(industry);
        }

        taskResult.getData().putSerializable("IndustryList",industryList);
        return null;
    }
}
