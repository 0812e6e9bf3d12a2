/*
 * Summary returned by PayService.getPayHomeInfo: four double income totals, int flags for channel
 * bindings and rights, feedback, has_small and first withdrawal, and the same IdentityInfo type
 * that DBIdentityInfo wraps. All members are plain field accessors with no derived values, so
 * every total or state shown from this bean comes straight from these fields.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class PayHomeInfo extends BaseBean {
    /**
     * The right and binding values are separate int fields for each channel; nothing here ties a
     * binding flag to its matching right flag.
     */
    private int alipay_right;
    /**
     * The income amounts are double and stored independently, so no relation between the
     * available, paying and pending totals is enforced here.
     */
    private double all_available_income;
    private double available_income;
    private int binding_apipay;
    private int binding_wechat;
    /**
     * db_identity matches the field in DBIdentityInfo and has_feedback matches FeedbackInfo, so
     * this summary carries both values without the separate wrappers; db_identity is null until
     * set.
     */
    private IdentityInfo db_identity;
    private int has_feedback;
    private int has_small;
    private int is_first_withdraw; // 是否首次提现
    private double paying_income;
    private double pending_income;
    private int wechat_right;

    /**
     * Prints all twelve fields, in an order different from the declarations; db_identity goes
     * through its own toString, or appears as null when unset.
     */
    @Override
    public String toString() {
        return "PayHomeInfo{" +
                "is_first_withdraw=" + is_first_withdraw +
                ", alipay_right=" + alipay_right +
                ", pending_income=" + pending_income +
                ", binding_apipay=" + binding_apipay +
                ", wechat_right=" + wechat_right +
                ", available_income=" + available_income +
                ", binding_wechat=" + binding_wechat +
                ", all_available_income=" + all_available_income +
                ", paying_income=" + paying_income +
                ", has_small=" + has_small +
                ", has_feedback=" + has_feedback +
                ", db_identity=" + db_identity +
                '}';
    }

    public int getAlipay_right() {
        return alipay_right;
    }

    public double getAll_available_income() {
        return all_available_income;
    }

    public double getAvailable_income() {
        return available_income;
    }

    public int getBinding_apipay() {
        return binding_apipay;
    }

    public int getBinding_wechat() {
        return binding_wechat;
    }

    public IdentityInfo getDb_identity() {
        return db_identity;
    }

    public int getHas_feedback() {
        return has_feedback;
    }

    public int getHas_small() {
        return has_small;
    }

    /**
     * Returns the raw int; 0 is also the value before anything is set, so an unset bean and a
     * stored 0 cannot be told apart.
     */
    public int getIs_first_withdraw() {
        return is_first_withdraw;
    }

    public double getPaying_income() {
        return paying_income;
    }

    public double getPending_income() {
        return pending_income;
    }

    public int getWechat_right() {
        return wechat_right;
    }

    public void setAlipay_right(int alipay_right) {
        this.alipay_right = alipay_right;
    }

    public void setAll_available_income(double all_available_income) {
        this.all_available_income = all_available_income;
    }

    public void setAvailable_income(double available_income) {
        this.available_income = available_income;
    }

    public void setBinding_apipay(int binding_apipay) {
        this.binding_apipay = binding_apipay;
    }

    public void setBinding_wechat(int binding_wechat) {
        this.binding_wechat = binding_wechat;
    }

    public void setDb_identity(IdentityInfo db_identity) {
        this.db_identity = db_identity;
    }

    public void setHas_feedback(int has_feedback) {
        this.has_feedback = has_feedback;
    }

    public void setHas_small(int has_small) {
        this.has_small = has_small;
    }

    public void setIs_first_withdraw(int is_first_withdraw) {
        this.is_first_withdraw = is_first_withdraw;
    }

    public void setPaying_income(double paying_income) {
        this.paying_income = paying_income;
    }

    public void setPending_income(double pending_income) {
        this.pending_income = pending_income;
    }

    public void setWechat_right(int wechat_right) {
        this.wechat_right = wechat_right;
    }
}
