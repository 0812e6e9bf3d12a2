/*
 * Holds one industry entry for recommendations: an int id, a type image URL string and a type
 * name, each with a plain getter and setter.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Does not override toString, unlike most of the other beans in this package.
 */
public class RecommendIndustry extends BaseBean {

    private int id;
    private String type_image_url;
    private String type_name;


    public int getId() {
        return id;
    }

    public String getType_image_url() {
        return type_image_url;
    }

    public String getType_name() {
        return type_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_image_url(String type_image_url) {
        this.type_image_url = type_image_url;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
