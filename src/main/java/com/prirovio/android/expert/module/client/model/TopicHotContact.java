/*
 * Holds only a status string with a getter and chaining setter; it declares no toString of its
 * own.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class TopicHotContact extends BaseBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public TopicHotContact setStatus(String status) {
        this.status = status;
        return this;
    }
}
