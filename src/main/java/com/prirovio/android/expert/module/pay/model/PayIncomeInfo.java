/*
 * One income or payment record, used as the element type of the lists in PayIncomeListInfo and
 * WithdrawHomeInfo and wrapped singly by PayIncomeDetail. It holds account and payment identity
 * data, amounts, status and channel codes, several timestamps and remarks. Each accessor only
 * reads or writes its field, with no conversion between the mixed types, so a caller doing
 * arithmetic on amounts or comparing times must convert them itself.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class PayIncomeInfo extends BaseBean {
    private String account_number; // 账号
    /**
     * after_tax_cash, cash and tax_cash are Strings while consultant_cash is an int; summing or
     * comparing amounts needs parsing, and a null or non-numeric string must be handled by the
     * caller.
     */
    private String after_tax_cash;
    /**
     * Time fields are split by type: apply_time, pending_time and show_time are long, while
     * payment_time and start_time are int, so values above Integer.MAX_VALUE fit only in the long
     * ones.
     */
    private long apply_time;
    private String cash;
    private int consultant_cash;
    private int consultant_id;
    private int cost_type;
    /**
     * is_lock, payment_channel, payment_status, cost_type and typeofinterview are int codes with
     * no named constants here; each reads 0 until set.
     */
    private int is_lock;
    private int payment_channel;
    private String payment_currency;
    private int payment_id;
    private String payment_name;
    private int payment_status;
    private int payment_time;
    private long pending_time;
    /**
     * Stored as remarks but printed by toString under the label Remarks, so log searches should
     * use the capitalised form.
     */
    private String remarks;
    private long show_time;
    private int start_time;
    private String tax_cash;
    private int typeofinterview;

    /**
     * Prints all twenty fields in declaration order; String fields are wrapped in single quotes,
     * so an unset one shows as null inside quotes.
     */
    @Override
    public String toString() {
        return "PayIncomeInfo{" +
                "account_number='" + account_number + '\'' +
                ", after_tax_cash='" + after_tax_cash + '\'' +
                ", apply_time=" + apply_time +
                ", cash='" + cash + '\'' +
                ", consultant_cash=" + consultant_cash +
                ", consultant_id=" + consultant_id +
                ", cost_type=" + cost_type +
                ", is_lock=" + is_lock +
                ", payment_channel=" + payment_channel +
                ", payment_currency='" + payment_currency + '\'' +
                ", payment_id=" + payment_id +
                ", payment_name='" + payment_name + '\'' +
                ", payment_status=" + payment_status +
                ", payment_time=" + payment_time +
                ", pending_time=" + pending_time +
                ", Remarks='" + remarks + '\'' +
                ", show_time=" + show_time +
                ", start_time=" + start_time +
                ", tax_cash='" + tax_cash + '\'' +
                ", typeofinterview=" + typeofinterview +
                '}';
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getAfter_tax_cash() {
        return after_tax_cash;
    }

    public long getApply_time() {
        return apply_time;
    }

    public String getCash() {
        return cash;
    }

    public int getConsultant_cash() {
        return consultant_cash;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public int getCost_type() {
        return cost_type;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public int getPayment_channel() {
        return payment_channel;
    }

    public String getPayment_currency() {
        return payment_currency;
    }

    /**
     * payment_id is an int here, while PayService.loadIncomeDetail takes the payment id as a
     * String, so a caller converts it before the detail request.
     */
    public int getPayment_id() {
        return payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public int getPayment_time() {
        return payment_time;
    }

    public long getPending_time() {
        return pending_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getShow_time() {
        return show_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getTax_cash() {
        return tax_cash;
    }

    public int getTypeofinterview() {
        return typeofinterview;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setAfter_tax_cash(String after_tax_cash) {
        this.after_tax_cash = after_tax_cash;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setConsultant_cash(int consultant_cash) {
        this.consultant_cash = consultant_cash;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setCost_type(int cost_type) {
        this.cost_type = cost_type;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setPayment_channel(int payment_channel) {
        this.payment_channel = payment_channel;
    }

    public void setPayment_currency(String payment_currency) {
        this.payment_currency = payment_currency;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public void setPayment_time(int payment_time) {
        this.payment_time = payment_time;
    }

    public void setPending_time(long pending_time) {
        this.pending_time = pending_time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShow_time(long show_time) {
        this.show_time = show_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTax_cash(String tax_cash) {
        this.tax_cash = tax_cash;
    }

    public void setTypeofinterview(int typeofinterview) {
        this.typeofinterview = typeofinterview;
    }
}
