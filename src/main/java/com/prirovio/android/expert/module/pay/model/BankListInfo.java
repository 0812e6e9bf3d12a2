/*
 * Wraps the bank list. The field has no initial value, so getBanks returns null until setBanks is
 * called.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

/**
 * The banks that WeChat payouts support.
 */
public class BankListInfo extends BaseBean {
    private List<Bank> banks;

    public List<Bank> getBanks() {
        return banks;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }
}
