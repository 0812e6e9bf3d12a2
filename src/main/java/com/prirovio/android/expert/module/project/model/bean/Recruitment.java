/*
 * Holds one recruitment record as plain mutable state: eight int fields, eight String fields and
 * three long timestamps, each exposed through one matching getter and one setter and printed
 * together by toString. In this document it is the payload type of
 * ProjectRecruitmentDetailPresenter.getRecruitmentDetail, whose ResponseData wraps one instance.
 * No method reads another field or checks a value. Any consistency between fields, such as
 * expire_time lying after create_time, rests with whoever fills the object.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Recruitment extends BaseBean{

    /**
     * Identifiers and reward amounts are primitive ints, so a value that was never set reads as 0
     * rather than null, and a caller cannot tell an absent reward from a zero one.
     */
    private int id;
    private int project_id;
    private int industry_id;
    private int sub_industry_id;
    private int create_user_id;
    private int update_user_id;
    private int complete_task_reward;
    private int recommend_reward;

    /**
     * Text and image fields stay null until set, and the getters return null unchanged, so display
     * code must guard each of them.
     */
    private String brief_description;
    private String company_requirement;
    private String consultant_requirement;
    private String large_image;
    private String name;
    private String project_chance_notes;
    private String small_image;
    private String theme;

    /**
     * Timestamps are longs whose unit is not fixed here; they default to 0 when never set, and
     * only callers compare or format them.
     */
    private long update_time;
    private long create_time;
    private long expire_time;

    /**
     * Builds a one-line debug string of all nineteen fields in a fixed order. A fresh instance
     * prints id=0 and, for the strings, name='null' but project_chance_notes=null, because that
     * one field alone is concatenated without quotes.
     */
    @Override
    public String toString() {
        return "Recruitment{" +
                "id=" + id +
                ", project_id=" + project_id +
                ", industry_id=" + industry_id +
                ", sub_industry_id=" + sub_industry_id +
                ", create_user_id=" + create_user_id +
                ", update_user_id=" + update_user_id +
                ", complete_task_reward=" + complete_task_reward +
                ", recommend_reward=" + recommend_reward +
                ", project_chance_notes=" + project_chance_notes +
                ", brief_description='" + brief_description + '\'' +
                ", company_requirement='" + company_requirement + '\'' +
                ", consultant_requirement='" + consultant_requirement + '\'' +
                ", large_image='" + large_image + '\'' +
                ", name='" + name + '\'' +
                ", small_image='" + small_image + '\'' +
                ", theme='" + theme + '\'' +
                ", update_time=" + update_time +
                ", create_time=" + create_time +
                ", expire_time=" + expire_time +
                '}';
    }

    public String getBrief_description() {
        return brief_description;
    }

    public String getCompany_requirement() {
        return company_requirement;
    }

    public int getComplete_task_reward() {
        return complete_task_reward;
    }

    public String getConsultant_requirement() {
        return consultant_requirement;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getId() {
        return id;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public String getLarge_image() {
        return large_image;
    }

    public String getName() {
        return name;
    }

    public String getProject_chance_notes() {
        return project_chance_notes;
    }

    public int getProject_id() {
        return project_id;
    }

    public int getRecommend_reward() {
        return recommend_reward;
    }

    public String getSmall_image() {
        return small_image;
    }

    public int getSub_industry_id() {
        return sub_industry_id;
    }

    public String getTheme() {
        return theme;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getUpdate_user_id() {
        return update_user_id;
    }

    /**
     * Setters assign the argument as given, with no range or null check, so a negative reward or a
     * null name is stored and later returned unchanged.
     */
    public void setBrief_description(String brief_description) {
        this.brief_description = brief_description;
    }

    public void setCompany_requirement(String company_requirement) {
        this.company_requirement = company_requirement;
    }

    public void setComplete_task_reward(int complete_task_reward) {
        this.complete_task_reward = complete_task_reward;
    }

    public void setConsultant_requirement(String consultant_requirement) {
        this.consultant_requirement = consultant_requirement;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public void setLarge_image(String large_image) {
        this.large_image = large_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject_chance_notes(String project_chance_notes) {
        this.project_chance_notes = project_chance_notes;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setRecommend_reward(int recommend_reward) {
        this.recommend_reward = recommend_reward;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setSub_industry_id(int sub_industry_id) {
        this.sub_industry_id = sub_industry_id;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user_id(int update_user_id) {
        this.update_user_id = update_user_id;
    }
}
