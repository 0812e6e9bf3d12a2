/*
 * Parses a JSON array of strings into Industry objects, splitting each string at dashes into
 * industry and sub-industry. The list is put into the task result data under "IndustryList".
 * parseData returns null, so consumers read the list from that data.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.expert.model.bean.Industry;

import java.util.ArrayList;
import java.util.List;

public class IndustryParser extends BaseParser {
    @Override
    public Object parseData(String data, DataTaskResult taskResult) {
        List<String> industryStrings = JSON.parseArray(data, String.class);
        ArrayList<Industry> IndustryList=new ArrayList<>();
        for (String str : industryStrings) {
                Industry industry=new Industry();
                // entries have the form "industry-sub_industry"
                String[] parts = str.split("-");
                // Strings with no dash are dropped; for "A-B-C" only A and B are kept.
                if(parts.length<2){
                    continue;
                }
                industry.setSub_industry(parts[1]);
                industry.setIndustry(parts[0]);
                IndustryList.add(industry);
        }
        taskResult.getData().putSerializable("IndustryList",IndustryList);

        return null;
    }
}
