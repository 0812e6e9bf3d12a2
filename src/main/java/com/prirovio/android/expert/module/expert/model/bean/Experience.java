/*
 * Holds one job entry of an expert's profile as four string fields with getters and setters and no
 * logic; each field stays null until its setter runs.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One work experience on an expert's profile.
 */
public class Experience extends BaseBean {
    private String company;
    private String position;
    /**
     * A period as free text, not split into separate start and end dates.
     */
    private String work_time;
    /**
     * Free text; nothing here limits its length or format.
     */
    private String achievement;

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

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }
}
