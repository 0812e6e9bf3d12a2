/*
 * Wraps a single int, month_client, with a getter, a void setter and a toString. It computes and
 * checks nothing. The value defaults to 0 when never set.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConferenceVipCheck extends BaseBean {
    private int month_client;

    public int getMonth_client() {
        return month_client;
    }

    public void setMonth_client(int month_client) {
        this.month_client = month_client;
    }

    @Override
    public String toString() {
        return "ConferenceVipCheck{" +
                "month_client=" + month_client +
                '}';
    }
}
