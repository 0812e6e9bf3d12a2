/*
 * Holds one conference, both as loadConferenceDetailV2 reads it and as each element of the list in
 * ConferenceHomeNewInfo. It keeps identifiers, descriptive strings, fee and charge settings,
 * start, end and create times as longs, its consultants and an optional contact task. Every setter
 * assigns one field and returns this, so values can be chained. Getters return fields as stored,
 * and the boolean getters are named isIs_ because the field names already begin with is_.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ConferenceNewDetail extends BaseBean {

    /**
     * Declared first but printed last by toString. Like is_monthly, it is false until set.
     */
    private boolean is_mom_file_published;
    /**
     * id and project_id are distinct ints, and both are 0 until set.
     */
    private int id;
    private int project_id;
    private String conference_name;
    private String conference_type;
    private String conference_background;
    private String app_status;
    /**
     * Starts as an empty list, so getConsultants is non-null until setConsultants is passed null.
     * Its elements print through ConsultantDetail.toString.
     */
    private List<ConsultantDetail> consultants = new ArrayList<>();
    private String content;
    /**
     * create_time, start_time and end_time are longs that default to 0. No unit or conversion is
     * applied to them anywhere in this class.
     */
    private long create_time;
    private String industry_tag;
    private String conference_label;
    private String charge_type;
    /**
     * A float, so fees are stored at float precision. charge_type, charge_tag and pay_type are
     * separate free strings with no link between them here.
     */
    private float conference_fee;
    private long start_time;
    private long end_time;
    /**
     * Has no initializer, so it stays null until set and toString then prints null for it.
     */
    private TaskDetail contact_task_for_contact;
    private boolean is_monthly;
    private String link;
    private String show_info;
    private String pay_type;
    private String charge_tag;

    /**
     * Prints every field and wraps string fields in single quotes. Nested values print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "ConferenceNewDetail{" +
                "id=" + id +
                ", project_id=" + project_id +
                ", conference_name='" + conference_name + '\'' +
                ", conference_type='" + conference_type + '\'' +
                ", conference_background='" + conference_background + '\'' +
                ", app_status='" + app_status + '\'' +
                ", consultants=" + consultants +
                ", content='" + content + '\'' +
                ", create_time=" + create_time +
                ", industry_tag='" + industry_tag + '\'' +
                ", conference_label='" + conference_label + '\'' +
                ", charge_type='" + charge_type + '\'' +
                ", conference_fee=" + conference_fee +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", contact_task_for_contact=" + contact_task_for_contact +
                ", is_monthly=" + is_monthly +
                ", link='" + link + '\'' +
                ", show_info='" + show_info + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", charge_tag='" + charge_tag + '\'' +
                ", is_mom_file_published=" + is_mom_file_published +
                '}';
    }

    public String getApp_status() {
        return app_status;
    }

    public String getCharge_tag() {
        return charge_tag;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public String getConference_background() {
        return conference_background;
    }

    public float getConference_fee() {
        return conference_fee;
    }

    public String getConference_label() {
        return conference_label;
    }

    public String getConference_name() {
        return conference_name;
    }

    public String getConference_type() {
        return conference_type;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * object.
     */
    public List<ConsultantDetail> getConsultants() {
        return consultants;
    }

    public TaskDetail getContact_task_for_contact() {
        return contact_task_for_contact;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public String getIndustry_tag() {
        return industry_tag;
    }

    public String getLink() {
        return link;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getShow_info() {
        return show_info;
    }

    public long getStart_time() {
        return start_time;
    }

    public boolean isIs_mom_file_published() {
        return is_mom_file_published;
    }

    public boolean isIs_monthly() {
        return is_monthly;
    }

    public ConferenceNewDetail setApp_status(String app_status) {
        this.app_status = app_status;
        return this;
    }

    public ConferenceNewDetail setCharge_tag(String charge_tag) {
        this.charge_tag = charge_tag;
        return this;
    }

    public ConferenceNewDetail setCharge_type(String charge_type) {
        this.charge_type = charge_type;
        return this;
    }

    public ConferenceNewDetail setConference_background(String conference_background) {
        this.conference_background = conference_background;
        return this;
    }

    public ConferenceNewDetail setConference_fee(float conference_fee) {
        this.conference_fee = conference_fee;
        return this;
    }

    public ConferenceNewDetail setConference_label(String conference_label) {
        this.conference_label = conference_label;
        return this;
    }

    public ConferenceNewDetail setConference_name(String conference_name) {
        this.conference_name = conference_name;
        return this;
    }

    public ConferenceNewDetail setConference_type(String conference_type) {
        this.conference_type = conference_type;
        return this;
    }

    /**
     * Keeps the list it is given rather than copying it, so later changes through the caller's
     * reference show up here as well.
     */
    public ConferenceNewDetail setConsultants(List<ConsultantDetail> consultants) {
        this.consultants = consultants;
        return this;
    }

    /**
     * Passing null clears the task, and getContact_task_for_contact then returns null.
     */
    public ConferenceNewDetail setContact_task_for_contact(TaskDetail contact_task_for_contact) {
        this.contact_task_for_contact = contact_task_for_contact;
        return this;
    }

    public ConferenceNewDetail setContent(String content) {
        this.content = content;
        return this;
    }

    public ConferenceNewDetail setCreate_time(long create_time) {
        this.create_time = create_time;
        return this;
    }

    public ConferenceNewDetail setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public ConferenceNewDetail setId(int id) {
        this.id = id;
        return this;
    }

    public ConferenceNewDetail setIndustry_tag(String industry_tag) {
        this.industry_tag = industry_tag;
        return this;
    }

    public ConferenceNewDetail setIs_mom_file_published(boolean is_mom_file_published) {
        this.is_mom_file_published = is_mom_file_published;
        return this;
    }

    public ConferenceNewDetail setIs_monthly(boolean is_monthly) {
        this.is_monthly = is_monthly;
        return this;
    }

    public ConferenceNewDetail setLink(String link) {
        this.link = link;
        return this;
    }

    public ConferenceNewDetail setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public ConferenceNewDetail setProject_id(int project_id) {
        this.project_id = project_id;
        return this;
    }

    public ConferenceNewDetail setShow_info(String show_info) {
        this.show_info = show_info;
        return this;
    }

    public ConferenceNewDetail setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }
}
