/*
 * Pairs a status string with an int tag; the only constructor needs both, so no no-argument form
 * exists, and each setter returns the same object for chaining.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 热词状态
 */
public class HotStatus extends BaseBean {

    private String status;
    private int tag;    //用来标记点击的是哪一个热点

    public HotStatus(String status, int tag) {
        this.status = status;
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public int getTag() {
        return tag;
    }

    public HotStatus setStatus(String status) {
        this.status = status;
        return this;
    }

    public HotStatus setTag(int tag) {
        this.tag = tag;
        return this;
    }
}
