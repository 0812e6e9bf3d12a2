/*
 * Gathers the values that one home-page screen reads into a single object: Recruitment and
 * RecommendExpertInfo lists, media URLs, credit and count figures, and nested ExpertProgressInfo,
 * RecommendRedNotice and PushTabBean objects. Nothing is computed here. Each getter returns the
 * stored field as it is, including the same list objects, so editing a returned list changes the
 * bean. The setters for the nested objects, the recommend tasks, their visibility flag and the
 * card count return this and can be chained; the other setters return void.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ExpertHomePageBean extends BaseBean {
    /**
     * Null until setProject is called, unlike project_recommend_tasks, so callers must check for
     * null before they iterate.
     */
    private List<Recruitment> project;
    private String video_url;
    private String image_url;
    private String large_image_url;
    /**
     * Primitive counters and the long deadline default to zero when no value is set, so a stored
     * zero cannot be told apart from an absent value.
     */
    private int total_consultant_credits;
    private long credits_exchange_deadline;
    /**
     * The count, status and sum values here are kept as strings rather than numbers, so any
     * arithmetic needs a parse in the caller, and a null must be handled there.
     */
    private String consult_count;
    private String agreement_status;
    private String income_sum;
    private String work_experience;
    /**
     * is_voluntary is an int, not a boolean, and defaults to 0. This class gives no meaning to any
     * particular value.
     */
    private int is_voluntary;
    private String rec_img;
    /**
     * Null until set, like project. Only project_recommend_tasks has a non-null default.
     */
    private List<RecommendExpertInfo> pub_list;
    private ExpertProgressInfo integrity;
    private RecommendRedNotice recommend_red_env_notice;
    private PushTabBean push_pub_list_tab;
    private int top_speed_card_count;
    /**
     * Defaults to false. It is stored independently of project_recommend_tasks, so the flag can be
     * true while the list is empty, or false while it has entries.
     */
    private boolean show_project_recommend_tasks;
    /**
     * Starts as an empty ArrayList, so getProject_recommend_tasks stays non-null unless a caller
     * passes null to its setter.
     */
    private List<ProjectRecommendTask> project_recommend_tasks = new ArrayList<>();

    /**
     * Lists and nested beans are printed through their own toString. String fields are wrapped in
     * single quotes, while numbers and flags are not.
     */
    @Override
    public String toString() {
        return "ExpertHomePageBean{" +
                "project=" + project +
                ", video_url='" + video_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", large_image_url='" + large_image_url + '\'' +
                ", total_consultant_credits=" + total_consultant_credits +
                ", credits_exchange_deadline=" + credits_exchange_deadline +
                ", consult_count='" + consult_count + '\'' +
                ", agreement_status='" + agreement_status + '\'' +
                ", income_sum='" + income_sum + '\'' +
                ", work_experience='" + work_experience + '\'' +
                ", is_voluntary=" + is_voluntary +
                ", rec_img='" + rec_img + '\'' +
                ", pub_list=" + pub_list +
                ", integrity=" + integrity +
                ", recommend_red_env_notice=" + recommend_red_env_notice +
                ", push_pub_list_tab=" + push_pub_list_tab +
                ", top_speed_card_count=" + top_speed_card_count +
                ", show_project_recommend_tasks=" + show_project_recommend_tasks +
                ", project_recommend_tasks=" + project_recommend_tasks +
                '}';
    }

    public String getAgreement_status() {
        return agreement_status;
    }

    public String getConsult_count() {
        return consult_count;
    }

    public long getCredits_exchange_deadline() {
        return credits_exchange_deadline;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIncome_sum() {
        return income_sum;
    }

    public ExpertProgressInfo getIntegrity() {
        return integrity;
    }

    public int getIs_voluntary() {
        return is_voluntary;
    }

    public String getLarge_image_url() {
        return large_image_url;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Recruitment> getProject() {
        return project;
    }

    public List<ProjectRecommendTask> getProject_recommend_tasks() {
        return project_recommend_tasks;
    }

    public List<RecommendExpertInfo> getPub_list() {
        return pub_list;
    }

    public PushTabBean getPush_pub_list_tab() {
        return push_pub_list_tab;
    }

    public String getRec_img() {
        return rec_img;
    }

    public RecommendRedNotice getRecommend_red_env_notice() {
        return recommend_red_env_notice;
    }

    public int getTop_speed_card_count() {
        return top_speed_card_count;
    }

    public int getTotal_consultant_credits() {
        return total_consultant_credits;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWork_experience() {
        return work_experience;
    }

    public boolean isShow_project_recommend_tasks() {
        return show_project_recommend_tasks;
    }

    public void setAgreement_status(String agreement_status) {
        this.agreement_status = agreement_status;
    }

    public void setConsult_count(String consult_count) {
        this.consult_count = consult_count;
    }

    public void setCredits_exchange_deadline(long credits_exchange_deadline) {
        this.credits_exchange_deadline = credits_exchange_deadline;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIncome_sum(String income_sum) {
        this.income_sum = income_sum;
    }

    /**
     * Returns this, so a call such as setIntegrity(a).setTop_speed_card_count(2) applies both
     * values to the same bean.
     */
    public ExpertHomePageBean setIntegrity(ExpertProgressInfo integrity) {
        this.integrity = integrity;
        return this;
    }

    public void setIs_voluntary(int is_voluntary) {
        this.is_voluntary = is_voluntary;
    }

    public void setLarge_image_url(String large_image_url) {
        this.large_image_url = large_image_url;
    }

    public void setProject(List<Recruitment> project) {
        this.project = project;
    }

    /**
     * Replaces the default empty list. Passing null makes the getter return null from then on.
     */
    public ExpertHomePageBean setProject_recommend_tasks(List<ProjectRecommendTask> project_recommend_tasks) {
        this.project_recommend_tasks = project_recommend_tasks;
        return this;
    }

    public void setPub_list(List<RecommendExpertInfo> pub_list) {
        this.pub_list = pub_list;
    }

    /**
     * Chains like setIntegrity. The void setters in this class cannot sit inside such a chain.
     */
    public ExpertHomePageBean setPush_pub_list_tab(PushTabBean push_pub_list_tab) {
        this.push_pub_list_tab = push_pub_list_tab;
        return this;
    }

    public void setRec_img(String rec_img) {
        this.rec_img = rec_img;
    }

    public ExpertHomePageBean setRecommend_red_env_notice(RecommendRedNotice recommend_red_env_notice) {
        this.recommend_red_env_notice = recommend_red_env_notice;
        return this;
    }

    /**
     * Sets only the flag; the task list is left untouched.
     */
    public ExpertHomePageBean setShow_project_recommend_tasks(boolean show_project_recommend_tasks) {
        this.show_project_recommend_tasks = show_project_recommend_tasks;
        return this;
    }

    public ExpertHomePageBean setTop_speed_card_count(int top_speed_card_count) {
        this.top_speed_card_count = top_speed_card_count;
        return this;
    }

    public void setTotal_consultant_credits(int total_consultant_credits) {
        this.total_consultant_credits = total_consultant_credits;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWork_experience(String work_experience) {
        this.work_experience = work_experience;
    }
}
