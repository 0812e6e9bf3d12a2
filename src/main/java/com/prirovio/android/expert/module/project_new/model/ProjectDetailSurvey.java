/*
 * Describes one project: counts of arranged and completed consultants, times, duration, consultant
 * hours, industry, ids, a rating, free-text request and consultant details, and a status code.
 * Fields are read and written through plain getters and void setters with no checks. Until set,
 * ints default to 0, longs to 0L, the double to 0.0 and strings to null. Nothing here derives one
 * field from another.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 *          projectinfo 项目信息
 */
public class ProjectDetailSurvey extends BaseBean {

    /**
     * arrange_consultants and complete_consultants are int counts, while recommend_consultants is
     * a String, so it must be parsed before any arithmetic with the other two.
     */
    private int arrange_consultants;
    private String case_code;
    private int complete_consultants;

    /**
     * complete_time and create_time are long; during_days is stored separately and is not computed
     * from them here, so the three can disagree.
     */
    private long complete_time;
    private String consultant_detail;
    /**
     * A double, so fractional hours such as 1.5 are kept; toString prints it inside quotes, e.g.
     * consultant_hours='1.5'.
     */
    private double consultant_hours;
    private long create_time;
    private int during_days;
    private String industry;
    private int project_id;
    private String project_name;
    /**
     * An int, unlike the float rating in ExpertDetailInfo, so a value like 4.5 can't be stored
     * here.
     */
    private int rating;

    private String recommend_consultants;
    private String request_detail;
    /**
     * setStatus stores any int, so a code outside 0 to 3 is kept as is; code that branches on
     * status must decide what to do with it.
     */
    private int status;         // 项目状态  ； 0 已结束; 1 进行中 ; 2 客户新建项目; 3 服务顾问新建项目

    /**
     * Prints all fifteen fields with text fields quoted; a fresh bean begins
     * ProjectDetailSurvey{arrange_consultants=0, case_code='null', ...}.
     */
    @Override
    public String toString() {
        return "ProjectDetailSurvey{" +
                "arrange_consultants=" + arrange_consultants +
                ", case_code='" + case_code + '\'' +
                ", complete_consultants=" + complete_consultants +
                ", complete_time=" + complete_time +
                ", consultant_detail='" + consultant_detail + '\'' +
                ", consultant_hours='" + consultant_hours + '\'' +
                ", create_time=" + create_time +
                ", during_days=" + during_days +
                ", industry='" + industry + '\'' +
                ", project_id=" + project_id +
                ", project_name='" + project_name + '\'' +
                ", rating=" + rating +
                ", recommend_consultants='" + recommend_consultants + '\'' +
                ", request_detail='" + request_detail + '\'' +
                ", status=" + status +
                '}';
    }

    public int getArrange_consultants() {
        return arrange_consultants;
    }

    public String getCase_code() {
        return case_code;
    }

    public int getComplete_consultants() {
        return complete_consultants;
    }

    public long getComplete_time() {
        return complete_time;
    }

    public String getConsultant_detail() {
        return consultant_detail;
    }

    public double getConsultant_hours() {
        return consultant_hours;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDuring_days() {
        return during_days;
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

    public int getRating() {
        return rating;
    }

    public String getRecommend_consultants() {
        return recommend_consultants;
    }

    public String getRequest_detail() {
        return request_detail;
    }

    public int getStatus() {
        return status;
    }

    public void setArrange_consultants(int arrange_consultants) {
        this.arrange_consultants = arrange_consultants;
    }

    public void setCase_code(String case_code) {
        this.case_code = case_code;
    }

    public void setComplete_consultants(int complete_consultants) {
        this.complete_consultants = complete_consultants;
    }

    public void setComplete_time(long complete_time) {
        this.complete_time = complete_time;
    }

    public void setConsultant_detail(String consultant_detail) {
        this.consultant_detail = consultant_detail;
    }

    public void setConsultant_hours(double consultant_hours) {
        this.consultant_hours = consultant_hours;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDuring_days(int during_days) {
        this.during_days = during_days;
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

    /**
     * Takes an int, so callers holding a fractional rating must round or truncate it before
     * calling.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRecommend_consultants(String recommend_consultants) {
        this.recommend_consultants = recommend_consultants;
    }

    public void setRequest_detail(String request_detail) {
        this.request_detail = request_detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
