/*
 * Pairs a tag's numeric id with its display name as plain data; the id is an int, so an unset
 * value reads as 0.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A speaker tag: one tab of the speakers home.
 */
public class GuestTag extends BaseBean {
    private int tag_id;
    private String tag_name;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
