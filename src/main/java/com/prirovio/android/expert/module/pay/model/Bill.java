/*
 * Holds one bill row: float amounts (cash, paid_cash, total_cash), a cost type kept both as a code
 * and as a display string, a payment currency, three payment display strings, a month number and
 * an id. It also carries parent_position, which no field of the request or response beans here
 * mirrors; list code can set it to tie a row to its group. Every accessor only reads or writes its
 * field, with no checks.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Bill extends BaseBean {
    /**
     * Amounts here are float, while PayHomeInfo and TaxCalcInfo use double and PayIncomeInfo uses
     * String, so moving an amount between these beans needs an explicit cast or parse.
     */
    private float cash;
    /**
     * cost_type is the numeric code and cost_type_str a separate string; nothing here keeps the
     * two in step.
     */
    private int cost_type;
    private String cost_type_str;
    private int id;
    private int month;
    private float paid_cash;
    private String payment_currency;
    private String payment_describe_str;
    private String payment_process_str;
    private String payment_status_str;
    private float total_cash;

    // 用来标记所属的组别的 position
    private int parent_position = -1;

    /**
     * Prints cash, cost type, id, currency and the three payment strings; month, paid_cash,
     * total_cash and parent_position are left out, so two bills that differ only in those log
     * identically.
     */
    @Override
    public String toString() {
        return "Bill{" +
                "cash=" + cash +
                ", cost_type=" + cost_type +
                ", cost_type_str='" + cost_type_str + '\'' +
                ", id=" + id +
                ", payment_currency='" + payment_currency + '\'' +
                ", payment_describe_str='" + payment_describe_str + '\'' +
                ", payment_process_str='" + payment_process_str + '\'' +
                ", payment_status_str='" + payment_status_str + '\'' +
                '}';
    }

    public float getCash() {
        return cash;
    }

    public int getCost_type() {
        return cost_type;
    }

    public String getCost_type_str() {
        return cost_type_str;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public float getPaid_cash() {
        return paid_cash;
    }

    /**
     * Returns -1 until setParent_position is called, because the field starts at -1 rather than
     * the int default of 0; a check for no group yet should compare with -1.
     */
    public int getParent_position() {
        return parent_position;
    }

    public String getPayment_currency() {
        return payment_currency;
    }

    public String getPayment_describe_str() {
        return payment_describe_str;
    }

    public String getPayment_process_str() {
        return payment_process_str;
    }

    public String getPayment_status_str() {
        return payment_status_str;
    }

    public float getTotal_cash() {
        return total_cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public void setCost_type(int cost_type) {
        this.cost_type = cost_type;
    }

    public void setCost_type_str(String cost_type_str) {
        this.cost_type_str = cost_type_str;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPaid_cash(float paid_cash) {
        this.paid_cash = paid_cash;
    }

    public void setParent_position(int parent_position) {
        this.parent_position = parent_position;
    }

    public void setPayment_currency(String payment_currency) {
        this.payment_currency = payment_currency;
    }

    public void setPayment_describe_str(String payment_describe_str) {
        this.payment_describe_str = payment_describe_str;
    }

    public void setPayment_process_str(String payment_process_str) {
        this.payment_process_str = payment_process_str;
    }

    public void setPayment_status_str(String payment_status_str) {
        this.payment_status_str = payment_status_str;
    }

    public void setTotal_cash(float total_cash) {
        this.total_cash = total_cash;
    }
}
