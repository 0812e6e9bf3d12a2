/*
 * One calendar entry holding year, month and the bill marker as plain ints.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A month of the bill calendar; has_bill 1 marks a month with bills.
 */
public class MonthBill extends BaseBean {

    private int year;
    private int month;
    /**
     * This is an int flag, not a boolean, so test it with == 1. Nothing here restricts it to 0 or
     * 1.
     */
    private int has_bill;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getHas_bill() {
        return has_bill;
    }

    public void setHas_bill(int has_bill) {
        this.has_bill = has_bill;
    }
}
