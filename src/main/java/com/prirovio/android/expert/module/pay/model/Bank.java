package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A bank that payouts can go to; bank id 0 marks a bank typed in by hand.
 */
public class Bank extends BaseBean {
    /**
     * An unset int reads 0, so a Bank never given an id counts as a hand-typed bank.
     */
    private int bank_id;
    private String bank_name;
    private String bank_img;

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }
}
