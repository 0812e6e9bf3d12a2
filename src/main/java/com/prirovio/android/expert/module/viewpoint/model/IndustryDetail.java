package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry of the viewpoint module: a home tab, a choice when publishing.
 */
public class IndustryDetail extends BaseBean {
    /**
     * Identifies both the tab and the publish choice; it is 0 when the data has none.
     */
    private int industry_id;
    private String industry_name;

    public int getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }
}
