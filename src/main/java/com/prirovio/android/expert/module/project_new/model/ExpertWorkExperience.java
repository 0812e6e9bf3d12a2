/*
 * Holds one past position as four plain strings with accessors; nothing is parsed or checked.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One past position of an expert on the client's expert detail page.
 */
public class ExpertWorkExperience extends BaseBean {
    private String company;
    private String position;
    /**
     * Both dates stay as text, so sorting entries by date needs parsing first. Either date is null
     * until it is set.
     */
    private String start_date;
    private String end_date;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
