/*
 * Carries six free-text descriptions of a required background as a plain BaseBean, with one getter
 * and one setter per String field and nothing else touching them. No method combines or checks the
 * fields, so any of them may be null or empty and display code must handle that.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class RequiredBackground extends BaseBean{

    /**
     * All fields default to null, and the setters accept null or empty strings as given.
     */
    private String function_position;
    private String industry_direction;
    private String instruction;
    private String job_background;
    private String relative_company;
    private String sub_industry;

    public String getFunction_position() {
        return function_position;
    }

    public String getIndustry_direction() {
        return industry_direction;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getJob_background() {
        return job_background;
    }

    public String getRelative_company() {
        return relative_company;
    }

    public String getSub_industry() {
        return sub_industry;
    }

    public void setFunction_position(String function_position) {
        this.function_position = function_position;
    }

    public void setIndustry_direction(String industry_direction) {
        this.industry_direction = industry_direction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setJob_background(String job_background) {
        this.job_background = job_background;
    }

    public void setRelative_company(String relative_company) {
        this.relative_company = relative_company;
    }

    public void setSub_industry(String sub_industry) {
        this.sub_industry = sub_industry;
    }
}
