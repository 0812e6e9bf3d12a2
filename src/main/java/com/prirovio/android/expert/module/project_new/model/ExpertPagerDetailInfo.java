/*
 * Gathers the pieces for an expert page: live tasks (OtherWork), work experience entries, project
 * comments, a Remarks object and several texts. The three lists start as empty ArrayLists and are
 * handed out by reference. Remarks and the strings stay null until set, so callers must guard
 * against those nulls, but they can iterate the lists of a fresh bean directly.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.speech.model.bean.OtherWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 该bean为专家主页功能所需的所有碎片信息
 */
public class ExpertPagerDetailInfo extends BaseBean {

    private List<OtherWork> live_tasks = new ArrayList<>();
    private String background;
    private String desc_one;      // 描述
    private List<ExpertWorkExperience> work_experience = new ArrayList<>();
    /**
     * comment is a list of ProjectComment despite the singular name; getComment returns that list.
     */
    private List<ProjectComment> comment = new ArrayList<>();
    private String consultant_mark;
    /**
     * Unlike the lists, remarks has no default object, so getRemarks on a bean that was never
     * given one returns null.
     */
    private Remarks remarks;      // 专家备注

    @Override
    public String toString() {
        return "ExpertPagerDetailInfo{" +
                "live_tasks=" + live_tasks +
                ", background='" + background + '\'' +
                ", desc_one='" + desc_one + '\'' +
                ", work_experience=" + work_experience +
                ", comment=" + comment +
                ", consultant_mark='" + consultant_mark + '\'' +
                '}';
    }

    public String getBackground() {
        return background;
    }

    public List<ProjectComment> getComment() {
        return comment;
    }

    public String getConsultant_mark() {
        return consultant_mark;
    }

    public String getDesc_one() {
        return desc_one;
    }

    public List<OtherWork> getLive_tasks() {
        return live_tasks;
    }

    public Remarks getRemarks() {
        return remarks;
    }

    public List<ExpertWorkExperience> getWork_experience() {
        return work_experience;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setComment(List<ProjectComment> comment) {
        this.comment = comment;
    }

    public void setConsultant_mark(String consultant_mark) {
        this.consultant_mark = consultant_mark;
    }

    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public void setLive_tasks(List<OtherWork> live_tasks) {
        this.live_tasks = live_tasks;
    }

    public void setRemarks(Remarks remarks) {
        this.remarks = remarks;
    }

    /**
     * Replaces the list reference without copying the argument, so the caller and this bean then
     * share one list.
     */
    public void setWork_experience(List<ExpertWorkExperience> work_experience) {
        this.work_experience = work_experience;
    }
}
