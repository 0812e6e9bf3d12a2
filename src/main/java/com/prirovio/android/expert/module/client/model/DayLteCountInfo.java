/*
 * Pairs a count with a days value kept as a String, and is one element of days_lte_counts in
 * DateTotalDetail. count starts at 0 and days at null, and both setters return this for chaining.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class DayLteCountInfo extends BaseBean {
    private int count;
    private String days;

    @Override
    public String toString() {
        return "DayLteCountInfo{" +
                "count=" + count +
                ", days='" + days + '\'' +
                '}';
    }

    public int getCount() {
        return count;
    }

    public String getDays() {
        return days;
    }

    public DayLteCountInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public DayLteCountInfo setDays(String days) {
        this.days = days;
        return this;
    }
}
