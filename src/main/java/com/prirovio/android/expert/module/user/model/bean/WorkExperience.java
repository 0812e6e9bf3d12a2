/*
 * Holds one work history entry: ids, company, a nested Industry, several text fields, the int
 * fields fake and status, and a long subIndustry. toString prints every field. The setters for
 * fake, status and subIndustry return this, so they can be chained, as in new
 * WorkExperience().setFake(1).setStatus(0). The other setters return void and must be called as
 * separate statements.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.expert.model.bean.Industry;

public class WorkExperience extends BaseBean {
    private String work_experience_id;
    private String company_name;
    private Industry industry;
    private String user_id;
    private String work_description;
    private String work_function;
    private String work_position;
    private String work_time;
    /**
     * The int and long fields start at 0 until set, so a value of 0 cannot be told apart from one
     * that was never assigned.
     */
    private int fake;
    private int status;
    private long subIndustry;


    /**
     * Builds a single line listing all eleven fields in declaration order. String fields are
     * wrapped in single quotes, and the numeric fields print bare. Industry is rendered through
     * string concatenation, so a null Industry prints as null.
     */
    @Override
    public String toString() {
        return "WorkExperience{" +
                "work_experience_id='" + work_experience_id + '\'' +
                ", company_name='" + company_name + '\'' +
                ", industry=" + industry +
                ", user_id='" + user_id + '\'' +
                ", work_description='" + work_description + '\'' +
                ", work_function='" + work_function + '\'' +
                ", work_position='" + work_position + '\'' +
                ", work_time='" + work_time + '\'' +
                ", fake=" + fake +
                ", status=" + status +
                ", subIndustry=" + subIndustry +
                '}';
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getFake() {
        return fake;
    }

    public Industry getIndustry() {
        return industry;
    }

    public int getStatus() {
        return status;
    }

    public long getSubIndustry() {
        return subIndustry;
    }

    public String getUser_id() {
        return user_id;
    }


    public String getWork_description() {
        return work_description;
    }

    public String getWork_experience_id() {
        return work_experience_id;
    }

    public String getWork_function() {
        return work_function;
    }

    public String getWork_position() {
        return work_position;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Returns this, so it can start a chain with setStatus and setSubIndustry.
     */
    public WorkExperience setFake(int fake) {
        this.fake = fake;
        return this;
    }

    /**
     * Unlike setFake, this setter returns void, so it cannot sit in the middle of a chain.
     */
    public void setIndustry(Industry industry) {
        this.industry = industry;
    }

    public WorkExperience setStatus(int status) {
        this.status = status;
        return this;
    }

    public WorkExperience setSubIndustry(long subIndustry) {
        this.subIndustry = subIndustry;
        return this;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWork_description(String work_description) {
        this.work_description = work_description;
    }

    public void setWork_experience_id(String work_experience_id) {
        this.work_experience_id = work_experience_id;
    }

    public void setWork_function(String work_function) {
        this.work_function = work_function;
    }

    public void setWork_position(String work_position) {
        this.work_position = work_position;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }
}
