/*
 * Holds one task's state as plain fields: identifiers, times and reward, communication details,
 * consultant details, and a task_dynamic status string. The eight DYNAMIC_ constants are the
 * status values named in this class. task_dynamic starts as DYNAMIC_BRIDGING, so a new instance
 * reports that status before any setter runs. No method derives or checks anything: getters return
 * fields as stored, and every setter returns void.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 项目任务
 */
public class ProjectTask extends BaseBean{
    /**
     * These status strings are meant to be compared with task_dynamic. When task_dynamic comes
     * from outside, use equals rather than ==, because such a string need not be the same instance
     * as the constant.
     */
    public static final String DYNAMIC_WILL_START="willstart";
    public static final String DYNAMIC_BRIDGING="bridging";
    public static final String DYNAMIC_STARTED="started";
    public static final String DYNAMIC_COMPLETED="completed";
    public static final String DYNAMIC_ARRANGED="arranged";
    public static final String DYNAMIC_REARRANGED="rearranged";
    public static final String DYNAMIC_CONSULTANT_ACCEPT="consultant_accept";
    public static final String DYNAMIC_CONSULTANT_REJECT="consultant_reject";
    /**
     * Times, reward and ids are all Strings, so any ordering or arithmetic on them needs parsing
     * by the caller.
     */
    private String task_time;
    private String project_id;
    private String task_id;
    private String client_contact_name;
    private String task_code;
    private String image_url;
    private String desc_one;
    private String desc_two;
    private String message;
    private String task_start_time;
    private String reward;
    private String communication_type;
    private String note;
    /**
     * Because of this default, a task whose status is never set reads as bridging rather than
     * null. Setting it explicitly to null overrides the default.
     */
    private String task_dynamic = DYNAMIC_BRIDGING;
    private String communication_time;
    private String communication_content;
    /**
     * The only array field. Every other multi-value detail is a single string.
     */
    private String[] expected_time;
    private boolean can_consultant_detail_show;
    /**
     * The consultant_ fields are a separate group from communication_type, communication_time and
     * expected_time; nothing here copies one group into the other.
     */
    private String consultant_id;
    private String consultant_name;
    private String satisfaction;
    private String consultant_expected_time;
    private String consultant_communication_type;
    /**
     * An int count that defaults to 0, while satisfaction and the consultant times are strings.
     */
    private int people_comment_num;
    private String consultant_bridge_status;

    public String getClient_contact_name() {
        return client_contact_name;
    }

    public String getCommunication_content() {
        return communication_content;
    }

    public String getCommunication_time() {
        return communication_time;
    }

    public String getCommunication_type() {
        return communication_type;
    }

    public String getConsultant_bridge_status() {
        return consultant_bridge_status;
    }

    public String getConsultant_communication_type() {
        return consultant_communication_type;
    }

    public String getConsultant_expected_time() {
        return consultant_expected_time;
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    public String getConsultant_name() {
        return consultant_name;
    }

    public String getDesc_one() {
        return desc_one;
    }

    public String getDesc_two() {
        return desc_two;
    }

    /**
     * Returns the same array object this task holds, so writing into the result changes the task.
     */
    public String[] getExpected_time() {
        return expected_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getMessage() {
        return message;
    }

    public String getNote() {
        return note;
    }

    public int getPeople_comment_num() {
        return people_comment_num;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getReward() {
        return reward;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getTask_code() {
        return task_code;
    }

    public String getTask_dynamic() {
        return task_dynamic;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_start_time() {
        return task_start_time;
    }

    public String getTask_time() {
        return task_time;
    }

    public boolean isCan_consultant_detail_show() {
        return can_consultant_detail_show;
    }

    public void setCan_consultant_detail_show(boolean can_consultant_detail_show) {
        this.can_consultant_detail_show = can_consultant_detail_show;
    }

    public void setClient_contact_name(String client_contact_name) {
        this.client_contact_name = client_contact_name;
    }

    public void setCommunication_content(String communication_content) {
        this.communication_content = communication_content;
    }

    public void setCommunication_time(String communication_time) {
        this.communication_time = communication_time;
    }

    public void setCommunication_type(String communication_type) {
        this.communication_type = communication_type;
    }

    public void setConsultant_bridge_status(String consultant_bridge_status) {
        this.consultant_bridge_status = consultant_bridge_status;
    }

    public void setConsultant_communication_type(String consultant_communication_type) {
        this.consultant_communication_type = consultant_communication_type;
    }

    public void setConsultant_expected_time(String consultant_expected_time) {
        this.consultant_expected_time = consultant_expected_time;
    }

    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setConsultant_name(String consultant_name) {
        this.consultant_name = consultant_name;
    }

    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public void setDesc_two(String desc_two) {
        this.desc_two = desc_two;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * getExpected_time.
     */
    public void setExpected_time(String[] expected_time) {
        this.expected_time = expected_time;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPeople_comment_num(int people_comment_num) {
        this.people_comment_num = people_comment_num;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setTask_code(String task_code) {
        this.task_code = task_code;
    }

    /**
     * Accepts any string, not only the eight DYNAMIC_ values. A value outside them is stored as
     * is, and then none of the constants match it.
     */
    public void setTask_dynamic(String task_dynamic) {
        this.task_dynamic = task_dynamic;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_start_time(String task_start_time) {
        this.task_start_time = task_start_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }
}
