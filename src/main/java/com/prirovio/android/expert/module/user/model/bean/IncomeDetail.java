/*
 * Holds a person's bank payout details together with two income totals, a notice flag for each
 * total, and a verification flag. Every member is a plain getter or setter with no validation,
 * masking or formatting, so card and ID numbers are returned exactly as stored.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class IncomeDetail extends BaseBean {
    private String username;
    /**
     * Card number, mobile and ID number are Strings, which keeps leading zeros and any separators
     * exactly as given.
     */
    private String bank_card_num;
    private String bank_name;
    private String bank_mobile;
    private String open_account_bank_name;
    private String id_num;
    /**
     * Like the two notice flags below, this reads false until its setter runs, so an unset value
     * cannot be told apart from an explicit false.
     */
    private boolean verify_status;
    /**
     * Both sums are Strings, so totals or comparisons must parse them first. They must also handle
     * null, which is what an unset sum returns.
     */
    private String unhandled_income_sum;
    private String handled_income_sum;
    private boolean unhandled_income_notice;
    private boolean handled_income_notice;

    public String getBank_card_num() {
        return bank_card_num;
    }

    public String getBank_mobile() {
        return bank_mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHandled_income_sum() {
        return handled_income_sum;
    }

    public String getId_num() {
        return id_num;
    }

    public String getOpen_account_bank_name() {
        return open_account_bank_name;
    }

    public String getUnhandled_income_sum() {
        return unhandled_income_sum;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHandled_income_notice() {
        return handled_income_notice;
    }

    public boolean isUnhandled_income_notice() {
        return unhandled_income_notice;
    }

    public boolean isVerify_status() {
        return verify_status;
    }

    public void setBank_card_num(String bank_card_num) {
        this.bank_card_num = bank_card_num;
    }

    public void setBank_mobile(String bank_mobile) {
        this.bank_mobile = bank_mobile;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setHandled_income_notice(boolean handled_income_notice) {
        this.handled_income_notice = handled_income_notice;
    }

    public void setHandled_income_sum(String handled_income_sum) {
        this.handled_income_sum = handled_income_sum;
    }

    public void setId_num(String id_num) {
        this.id_num = id_num;
    }

    public void setOpen_account_bank_name(String open_account_bank_name) {
        this.open_account_bank_name = open_account_bank_name;
    }

    public void setUnhandled_income_notice(boolean unhandled_income_notice) {
        this.unhandled_income_notice = unhandled_income_notice;
    }

    public void setUnhandled_income_sum(String unhandled_income_sum) {
        this.unhandled_income_sum = unhandled_income_sum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerify_status(boolean verify_status) {
        this.verify_status = verify_status;
    }
}
