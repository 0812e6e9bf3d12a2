/*
 * Builds a flat list of Industry beans from the sub_list array of the response, one bean per
 * element, and stores it in the result bundle under IndustryList.
 */
package com.prirovio.android.expert.module.user.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.expert.model.bean.Industry;

import java.util.ArrayList;

public class UglyIndustryListParser extends BaseParser {
    @Override
    public Object parseData(String s, DataTaskResult result) {
        JSONObject root = JSON.parseObject(s);
        ArrayList<Industry> list = new ArrayList<>();
        // sub_list must be present, since its size is read without a null check.
        JSONArray subList = root.getJSONArray("sub_list");
        int count = subList.size();
        for (int i = 0; i < count; i++) {
            JSONObject j = subList.getJSONObject(i);
            // Only the sub-industry name and image URL are set; the category is left as the
            // no-argument constructor leaves it.
            Industry industry = new Industry();
            industry.setSub_industry(j.getString("name"));
            industry.setImage_url(j.getString("image_url"));
            list.add(industry);
        }
        result.getData().putSerializable("IndustryList", list);
        return null;
    }
}
