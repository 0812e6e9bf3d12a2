/*
 * Holds one tab's id and display name as plain strings. The id is text, so compare it with equals;
 * both values are null until set.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry tab of the opportunity and recruitment lists.
 */
public class RecruitmentLabel extends BaseBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
