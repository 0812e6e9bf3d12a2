/*
 * Holds one month's totals and bills as plain fields. Nothing here checks that the bills add up to
 * the totals.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

/**
 * One month of the bill list: its totals and its bills.
 */
public class BillsInfo extends BaseBean {
    private int month;
    /**
     * Both amounts are floats, so sums or comparisons of them can carry rounding error.
     */
    private float total_cash;
    private float paid_cash;
    /**
     * Starts null, not empty, so readers must check for null before iterating.
     */
    private List<Bill> bills;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(float total_cash) {
        this.total_cash = total_cash;
    }

    public float getPaid_cash() {
        return paid_cash;
    }

    public void setPaid_cash(float paid_cash) {
        this.paid_cash = paid_cash;
    }

    public List<Bill> getBills() {
        return bills;
    }

    public void setBills(List<Bill> bills) {
        this.bills = bills;
    }
}
