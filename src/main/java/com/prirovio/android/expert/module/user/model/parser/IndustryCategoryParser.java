/*
 * Turns a list of industry categories into IndustryCategory beans. Each bean carries a flat
 * Industry list whose first entry stands for the category itself. The ArrayList of beans is stored
 * in the result bundle under IndustryCategoryList.
 */
package com.prirovio.android.expert.module.user.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.model.bean.IndustryCategory;

import java.util.ArrayList;

public class IndustryCategoryParser extends BaseParser {
    @Override
    public Object parseData(String s, DataTaskResult result) {
        JSONObject root = JSON.parseObject(s);
        JSONArray list = root.getJSONArray("list");
        ArrayList<IndustryCategory> categoryList = new ArrayList<>();
        // The response must contain a list array, and each element of it is one category object.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            JSONObject j = list.getJSONObject(i);
            IndustryCategory category = new IndustryCategory();
            category.setCategory(j.getString("category"));
            category.setImage_url(j.getString("image_url"));
            category.setCategory_id(j.getString("category_id"));
            // getBooleanValue yields false when has_more is absent.
            category.setHas_more(j.getBooleanValue("has_more"));
            JSONArray industryList = j.getJSONArray("list");
            ArrayList<Industry> industries = new ArrayList<>();
            //添加一项 代表当前大类
            Industry currentTopIndustry = new Industry(category.getCategory(), "");
            industries.add(currentTopIndustry);
            // A category without a nested list still gets its single top entry; with list ["a",
            // "b"] it gets three entries: (category, ""), (category, "a"), (category, "b").
            if (industryList != null) {
                int c = industryList.size();
                for (int h = 0; h < c; h++) {
                    String subIndustry = industryList.getString(h);
                    Industry industry = new Industry(category.getCategory(), subIndustry);
                    industries.add(industry);
                }
            }
            category.setIndustries(industries);
            categoryList.add(category);
        }
        // The local is declared as ArrayList rather than List because putSerializable takes a
        // Serializable.
        result.getData().putSerializable("IndustryCategoryList", categoryList);
        return null;
    }
}
