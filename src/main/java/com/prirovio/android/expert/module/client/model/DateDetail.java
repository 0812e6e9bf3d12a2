package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One year or month bucket of the date filter, e.g. "2019" or "2019-05".
 */
public class DateDetail extends BaseBean {

    /**
     * A year such as "2019" (4 chars) or a month such as "2019-05" (7 chars).
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
