/*
 * Holds nine boolean push-notice switches: four without notes (income, homepage, about me,
 * profile) and five with them. Each switch has a plain getter and a void setter, and no switch
 * depends on another.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 消息推送开关状态
 */
public class UserNotice extends BaseBean {

    /**
     * Like every switch here, this defaults to false, so a new instance reports all notices off
     * until they are set.
     */
    private boolean income_notice;
    private boolean homepage_notice;
    private boolean about_me_notice;
    /**
     * The last of the four switches without a note; its getter and setter come first among the
     * accessors.
     */
    private boolean profile_notice;
    /**
     * 关注项目通知开关
     */
    private boolean look_project_notice;
    /**
     * 我的的项目通知开关
     */
    private boolean project_about_me_notice;
    /**
     * 项目进度通知开关
     */
    private boolean project_progress_notice;
    /**
     * 站内信通知开关
     */
    private boolean msg_notice;
    /**
     * 问答通知开关
     */
    private boolean topic_answer_notice;

    /**
     * Prints the switches in field order, for example UserNotice{income_notice=false,
     * homepage_notice=false, ...} for a new instance.
     */
    @Override
    public String toString() {
        return "UserNotice{" +
                "income_notice=" + income_notice +
                ", homepage_notice=" + homepage_notice +
                ", about_me_notice=" + about_me_notice +
                ", profile_notice=" + profile_notice +
                ", look_project_notice=" + look_project_notice +
                ", project_about_me_notice=" + project_about_me_notice +
                ", project_progress_notice=" + project_progress_notice +
                ", msg_notice=" + msg_notice +
                ", topic_answer_notice=" + topic_answer_notice +
                '}';
    }

    /**
     * The getter and setter pairs are grouped in a different order from the fields. Each pair
     * reads and writes only its own field.
     */
    public boolean isProfile_notice() {
        return profile_notice;
    }

    public void setProfile_notice(boolean profile_notice) {
        this.profile_notice = profile_notice;
    }

    public boolean isLook_project_notice() {
        return look_project_notice;
    }

    public void setLook_project_notice(boolean look_project_notice) {
        this.look_project_notice = look_project_notice;
    }

    public boolean isProject_about_me_notice() {
        return project_about_me_notice;
    }

    public void setProject_about_me_notice(boolean project_about_me_notice) {
        this.project_about_me_notice = project_about_me_notice;
    }

    public boolean isProject_progress_notice() {
        return project_progress_notice;
    }

    public void setProject_progress_notice(boolean project_progress_notice) {
        this.project_progress_notice = project_progress_notice;
    }

    public boolean isMsg_notice() {
        return msg_notice;
    }

    public void setMsg_notice(boolean msg_notice) {
        this.msg_notice = msg_notice;
    }

    public boolean isTopic_answer_notice() {
        return topic_answer_notice;
    }

    public void setTopic_answer_notice(boolean topic_answer_notice) {
        this.topic_answer_notice = topic_answer_notice;
    }

    public boolean isIncome_notice() {
        return income_notice;
    }

    /**
     * The setters return void, unlike the chained setters of several other beans, so each switch
     * is set in its own statement.
     */
    public void setIncome_notice(boolean income_notice) {
        this.income_notice = income_notice;
    }

    public boolean isHomepage_notice() {
        return homepage_notice;
    }

    public void setHomepage_notice(boolean homepage_notice) {
        this.homepage_notice = homepage_notice;
    }

    public boolean isAbout_me_notice() {
        return about_me_notice;
    }

    public void setAbout_me_notice(boolean about_me_notice) {
        this.about_me_notice = about_me_notice;
    }

}
