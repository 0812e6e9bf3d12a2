/*
 * Carries one int flag, has_feedback, which PayHomeInfo also holds; it stays 0 until set, and
 * toString prints only that value.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class FeedbackInfo extends BaseBean {
    private int has_feedback;

    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "has_feedback=" + has_feedback +
                '}';
    }

    public int getHas_feedback() {
        return has_feedback;
    }

    public void setHas_feedback(int has_feedback) {
        this.has_feedback = has_feedback;
    }
}
