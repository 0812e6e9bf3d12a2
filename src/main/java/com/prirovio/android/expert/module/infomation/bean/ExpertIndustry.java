/*
 * Holds an industry's int id and display name; the id has the same type as the industry_id field
 * that the topic save and update calls send.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry an expert can file a topic under.
 */
public class ExpertIndustry extends BaseBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
