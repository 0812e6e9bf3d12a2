/*
 * Holds one project row as plain fields with accessors. No value is checked, and status stays free
 * text, so the in-progress state is recognised only by its exact string.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A client's project in the old project list; status "processing" means in progress.
 */
public class Project extends BaseBean {
    /**
     * The id is a String, so compare it with equals, not ==.
     */
    private String project_id;
    private String project_name;
    private String desc_one;
    private String desc_two;
    /**
     * A free string, not an enum. A test for the in-progress state must compare it with
     * "processing" exactly, case included.
     */
    private String status;
    private String image_url;
    /**
     * Because this field is a boolean, its accessors are named isProject_progress_notice and
     * setProject_progress_notice.
     */
    private boolean project_progress_notice;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getDesc_one() {
        return desc_one;
    }

    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public String getDesc_two() {
        return desc_two;
    }

    public void setDesc_two(String desc_two) {
        this.desc_two = desc_two;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isProject_progress_notice() {
        return project_progress_notice;
    }

    public void setProject_progress_notice(boolean project_progress_notice) {
        this.project_progress_notice = project_progress_notice;
    }
}
