/*
 * Holds one entry of a points history as three plain fields with getters and setters; the amount
 * stays text, so no arithmetic happens here.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One change of points: what for, when (ms) and the signed amount as text.
 */
public class ScoreDetail extends BaseBean {
    private String remark;
    /**
     * A long because millisecond timestamps pass the int limit of about 2.1 billion, which is
     * under 25 days of milliseconds.
     */
    private long create_time;
    /**
     * The sign is part of the text, so readers must parse it to get a number.
     */
    private String num_str;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getNum_str() {
        return num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }
}
