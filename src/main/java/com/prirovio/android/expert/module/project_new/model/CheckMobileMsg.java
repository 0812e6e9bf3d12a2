/*
 * Holds a boolean existing_mobile flag and a msg text, with chaining setters and a toString that
 * prints both; nothing here computes either value.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class CheckMobileMsg extends BaseBean {

    private boolean existing_mobile;
    private String msg;

    @Override
    public String toString() {
        return "CheckMobileMsg{" +
                "existing_mobile=" + existing_mobile +
                ", msg='" + msg + '\'' +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public boolean isExisting_mobile() {
        return existing_mobile;
    }

    /**
     * Returns this so calls chain, e.g. new
     * CheckMobileMsg().setExisting_mobile(true).setMsg(text).
     */
    public CheckMobileMsg setExisting_mobile(boolean existing_mobile) {
        this.existing_mobile = existing_mobile;
        return this;
    }

    public CheckMobileMsg setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
