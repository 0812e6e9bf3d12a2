/*
 * Holds one project entry: a name, two description strings, an int id, a float rating, an int
 * rating_right and an industry string. Each field has a plain getter and setter with no checks.
 * ProjectStatusPagerInfo keeps a list of these, and that list is part of what
 * ProjectService.getProjectCompletedList returns.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Unset fields keep Java defaults: strings are null and project_id, rating and rating_right are 0,
 * so an id of 0 cannot be told apart from a missing one here.
 */
public class ProjectInfo extends BaseBean {

    private String project_name;
    private String desc_one;
    private String desc_two;
    private int project_id;
    private float rating;
    private int rating_right;
    private String industry;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null name prints as
        // project_name='null' while an unset rating prints as rating=0.0.
        return "ProjectInfo{" +
                "project_name='" + project_name + '\'' +
                ", desc_one='" + desc_one + '\'' +
                ", desc_two='" + desc_two + '\'' +
                ", project_id=" + project_id +
                ", rating=" + rating +
                ", rating_right=" + rating_right +
                ", industry='" + industry + '\'' +
                '}';
    }

    public String getDesc_one() {
        return desc_one;
    }

    public String getDesc_two() {
        return desc_two;
    }

    public String getIndustry() {
        return industry;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public float getRating() {
        return rating;
    }

    public int getRating_right() {
        return rating_right;
    }

    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public void setDesc_two(String desc_two) {
        this.desc_two = desc_two;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRating_right(int rating_right) {
        this.rating_right = rating_right;
    }
}
