/*
 * Holds one viewpoint tag: its description, image URL, tag and parent ids, industry id and name,
 * viewpoint count, and two int flags for subscription and attention. It is a plain mutable holder,
 * and IndustryTagListPresenter.categoryTags reads its viewpoint count to place it in a size
 * bucket.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Accessors keep the snake_case spelling of their fields, e.g. getImage_url for image_url.
 */
public class ViewpointTagDetail extends BaseBean {
    private String detail;
    private String image_url;
    /**
     * An int, not a boolean; nothing here limits it to 0 or 1, and the same holds for
     * is_attention.
     */
    private int is_subscribe;
    private int tag_id;
    /**
     * Defaults to 0 when never set, which puts the tag in the lowest bucket of categoryTags (below
     * 10).
     */
    private int viewpoint_count;
    private int is_attention;
    private int parent_id;
    private int industry_id;
    private String industry_name;

    @Override
    public String toString() {
        // A null string prints as 'null' inside its quotes.
        return "ViewpointTagDetail{" +
                "detail='" + detail + '\'' +
                ", image_url='" + image_url + '\'' +
                ", is_subscribe=" + is_subscribe +
                ", tag_id=" + tag_id +
                ", viewpoint_count=" + viewpoint_count +
                ", is_attention=" + is_attention +
                ", parent_id=" + parent_id +
                ", industry_id=" + industry_id +
                ", industry_name='" + industry_name + '\'' +
                '}';
    }

    public String getDetail() {
        return detail;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getTag_id() {
        return tag_id;
    }

    public int getViewpoint_count() {
        return viewpoint_count;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setViewpoint_count(int viewpoint_count) {
        this.viewpoint_count = viewpoint_count;
    }
}
