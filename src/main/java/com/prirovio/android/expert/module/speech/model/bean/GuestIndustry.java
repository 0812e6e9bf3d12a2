/*
 * Holds the two parts of a speaker's industry as separate strings; no getter here joins them, so
 * whoever shows the combined form builds it.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry of a speaker (guest), shown as "industry-sub_industry".
 */
public class GuestIndustry extends BaseBean {

    private String industry;
    private String sub_industry;

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSub_industry() {
        return sub_industry;
    }

    public void setSub_industry(String sub_industry) {
        this.sub_industry = sub_industry;
    }
}
