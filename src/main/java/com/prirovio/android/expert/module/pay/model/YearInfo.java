/*
 * Groups MonthBill entries under a year and sorts newest year first; both setters return this so
 * calls can chain.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class YearInfo extends BaseBean implements Comparable<YearInfo> {
    private List<MonthBill> monthList = new ArrayList<>();
    private Integer year;

    /**
     * Subtracts this year from the other's: when this year is one less, the result is 1 and this
     * sorts after it, giving descending order. A null year throws NullPointerException on
     * unboxing.
     */
    @Override
    public int compareTo(YearInfo info) {
        return info.getYear() - getYear();
    }

    public List<MonthBill> getMonthList() {
        return monthList;
    }

    public Integer getYear() {
        return year;
    }

    public YearInfo setMonthList(List<MonthBill> monthList) {
        this.monthList = monthList;
        return this;
    }

    public YearInfo setYear(Integer year) {
        this.year = year;
        return this;
    }
}
