/*
 * Carries one talk category as plain data (its numeric id, display name, image address and talk
 * count), each field read and written through its own getter and setter.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One talk category with the number of talks in it.
 */
public class ClassifySpeeches extends BaseBean {
    private int category_id;
    private String category;
    /**
     * An int, so a category whose count was never set reads as 0.
     */
    private int total_count;
    private String category_image_url;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getCategory_image_url() {
        return category_image_url;
    }

    public void setCategory_image_url(String category_image_url) {
        this.category_image_url = category_image_url;
    }
}
