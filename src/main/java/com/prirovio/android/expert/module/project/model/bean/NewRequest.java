/*
 * Carries the display strings for one item (a title, two description lines, an image URL and a
 * project id) plus a show_detail flag.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class NewRequest extends BaseBean {
    private String title;
    private String desc_one;
    private String desc_two;
    private String image_url;
    private String project_id;
    /**
     * Defaults to false when unset, and it is independent of whether project_id holds a value.
     */
    private boolean show_detail;

    public String getDesc_one() {
        return desc_one;
    }

    public String getDesc_two() {
        return desc_two;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow_detail() {
        return show_detail;
    }

    /**
     * The setters here return void, so they cannot be chained the way some sibling beans allow.
     */
    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public void setDesc_two(String desc_two) {
        this.desc_two = desc_two;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setShow_detail(boolean show_detail) {
        this.show_detail = show_detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
