/*
 * Groups a list of Speeches under one type id and type name, with a plain getter and setter for
 * each field.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class RecommendType extends BaseBean {
    /**
     * Not initialised, so getLive_list returns null until setLive_list is called, and callers
     * iterating it need a null check.
     */
    private List<Speeches> live_list;
    private int live_type_id;
    private String live_type_name;

    public List<Speeches> getLive_list() {
        return live_list;
    }

    public int getLive_type_id() {
        return live_type_id;
    }

    public String getLive_type_name() {
        return live_type_name;
    }

    public void setLive_list(List<Speeches> live_list) {
        this.live_list = live_list;
    }

    public void setLive_type_id(int live_type_id) {
        this.live_type_id = live_type_id;
    }

    public void setLive_type_name(String live_type_name) {
        this.live_type_name = live_type_name;
    }
}
