package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry tab of the client's expert list; id 0 is the local "all" tab.
 */
public class ExpertTabInfo extends BaseBean {
    /**
     * Id 0 is the "all" tab, the same value ExpertListFragment uses when it gets no argument.
     */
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
