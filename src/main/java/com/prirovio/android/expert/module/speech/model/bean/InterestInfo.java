/*
 * Describes one interest category: its id, name, image URL and an is_interested int. It has
 * chaining setters, plain getters and a toString.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class InterestInfo extends BaseBean {
    private String category;
    private int category_id;
    private String category_image_url;
    /**
     * is_interested is an int, not a boolean. It defaults to 0, and the setter stores any value
     * unchanged.
     */
    private int is_interested;

    /**
     * Lists category_id first rather than in declaration order, and quotes the two Strings.
     */
    @Override
    public String toString() {
        return "InterestInfo{" +
                "category_id=" + category_id +
                ", category_image_url='" + category_image_url + '\'' +
                ", category='" + category + '\'' +
                ", is_interested=" + is_interested +
                '}';
    }

    public String getCategory() {
        return category;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_image_url() {
        return category_image_url;
    }

    public int getIs_interested() {
        return is_interested;
    }

    public InterestInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public InterestInfo setCategory_id(int category_id) {
        this.category_id = category_id;
        return this;
    }

    public InterestInfo setCategory_image_url(String category_image_url) {
        this.category_image_url = category_image_url;
        return this;
    }

    public InterestInfo setIs_interested(int is_interested) {
        this.is_interested = is_interested;
        return this;
    }
}
