/*
 * Carries one interview record of a project: consultant identity and contact text, three time
 * stamps held as long, a double task_time, type and status codes as ints, and scores, rating and
 * comment. It is a plain holder whose setters store values unchecked and whose getters hand them
 * back. ProjectService.getProjectInteviewList returns a list of these. Its consultant_id, task_id,
 * knowledge_score, service_score and comment share their keys with the form fields that
 * commitProjectTaskComment sends, but nothing here links the two.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * No field is validated or derived from another, so start_time, end_time and status_time stay in
 * whatever unit they were set with, and end_time is not checked to be after start_time.
 */
public class ProjectInterView extends BaseBean {

    private int consultant_id;
    private String consultant_mark;
    private String contact_detail;
    private String desc_one;
    private String desc_two;
    private long end_time;
    /**
     * interviewoftype and task_status are bare int codes with no values defined in this class, so
     * 0 is both the default and a possible code.
     */
    private int interviewoftype;
    private float rating;
    private long start_time;
    private long status_time;
    private int task_id;
    private int task_status;
    /**
     * task_time is the only double field, so a value such as 1.5 is kept at full precision, while
     * rating and the two scores are float and the ids are int.
     */
    private double task_time;
    private String consultant_name;
    private String company;
    private float knowledge_score;
    private float service_score;
    private String comment;
    /**
     * rating_right also appears in ProjectInfo and ProjectTeam as a separate int in each class,
     * and nothing keeps the three copies in step.
     */
    private int rating_right;

    @Override
    public String toString() {
        // Lists every field in declaration order, with string fields quoted: an unset
        // consultant_name prints as consultant_name='null' and an unset task_time prints as
        // task_time=0.0.
        return "ProjectInterView{" +
                "consultant_id=" + consultant_id +
                ", consultant_mark='" + consultant_mark + '\'' +
                ", contact_detail='" + contact_detail + '\'' +
                ", desc_one='" + desc_one + '\'' +
                ", desc_two='" + desc_two + '\'' +
                ", end_time=" + end_time +
                ", interviewoftype=" + interviewoftype +
                ", rating=" + rating +
                ", start_time=" + start_time +
                ", status_time=" + status_time +
                ", task_id=" + task_id +
                ", task_status=" + task_status +
                ", task_time=" + task_time +
                ", consultant_name='" + consultant_name + '\'' +
                ", company='" + company + '\'' +
                ", knowledge_score=" + knowledge_score +
                ", service_score=" + service_score +
                ", comment='" + comment + '\'' +
                ", rating_right=" + rating_right +
                '}';
    }

    public String getComment() {
        return comment;
    }

    public String getCompany() {
        return company;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public String getConsultant_mark() {
        return consultant_mark;
    }

    public String getConsultant_name() {
        return consultant_name;
    }

    public String getContact_detail() {
        return contact_detail;
    }

    public String getDesc_one() {
        return desc_one;
    }

    public String getDesc_two() {
        return desc_two;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getInterviewoftype() {
        return interviewoftype;
    }

    public float getKnowledge_score() {
        return knowledge_score;
    }

    public float getRating() {
        return rating;
    }

    public int getRating_right() {
        return rating_right;
    }

    public float getService_score() {
        return service_score;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getStatus_time() {
        return status_time;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTask_status() {
        return task_status;
    }

    public double getTask_time() {
        return task_time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setConsultant_mark(String consultant_mark) {
        this.consultant_mark = consultant_mark;
    }

    public void setConsultant_name(String consultant_name) {
        this.consultant_name = consultant_name;
    }

    public void setContact_detail(String contact_detail) {
        this.contact_detail = contact_detail;
    }

    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public void setDesc_two(String desc_two) {
        this.desc_two = desc_two;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setInterviewoftype(int interviewoftype) {
        this.interviewoftype = interviewoftype;
    }

    public void setKnowledge_score(float knowledge_score) {
        this.knowledge_score = knowledge_score;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRating_right(int rating_right) {
        this.rating_right = rating_right;
    }

    public void setService_score(float service_score) {
        this.service_score = service_score;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus_time(long status_time) {
        this.status_time = status_time;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setTask_time(double task_time) {
        this.task_time = task_time;
    }
}
