/*
 * Wraps a list of industries returned for an industry page.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class IndustryPageInfo extends BaseBean {
    /**
     * Starts as an empty list, so the getter does not return null unless the setter is given null.
     */
    private List<IndustryDetail> industry_list = new ArrayList<>();

    @Override
    public String toString() {
        return "IndustryPageInfo{" +
                "industry_list=" + industry_list +
                '}';
    }

    public List<IndustryDetail> getIndustry_list() {
        return industry_list;
    }

    public void setIndustry_list(List<IndustryDetail> industry_list) {
        this.industry_list = industry_list;
    }
}
