/*
 * Data for the withdrawal page, returned by PayService.loadWithdrawPager: account, bank_no,
 * wechat_bank and delivered_cash as strings, plus a list of PayIncomeInfo records.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHomeInfo extends BaseBean {
    private String account;
    private String bank_no;
    /**
     * delivered_cash is a String, so any arithmetic with it or with the PayIncomeInfo amounts in
     * the list needs parsing first.
     */
    private String delivered_cash;
    /**
     * Starts as an empty list, so getList is non-null unless setList stores null; the getter hands
     * out the stored list itself, so changes made through it alter this bean.
     */
    private List<PayIncomeInfo> list = new ArrayList<PayIncomeInfo>();
    private String wechat_bank;

    @Override
    public String toString() {
        return "WithdrawHomeInfo{" +
                "delivered_cash='" + delivered_cash + '\'' +
                ", wechat_bank='" + wechat_bank + '\'' +
                ", account='" + account + '\'' +
                ", bank_no='" + bank_no + '\'' +
                ", list=" + list +
                '}';
    }

    public String getAccount() {
        return account;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getDelivered_cash() {
        return delivered_cash;
    }

    public List<PayIncomeInfo> getList() {
        return list;
    }

    public String getWechat_bank() {
        return wechat_bank;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public void setDelivered_cash(String delivered_cash) {
        this.delivered_cash = delivered_cash;
    }

    public void setList(List<PayIncomeInfo> list) {
        this.list = list;
    }

    public void setWechat_bank(String wechat_bank) {
        this.wechat_bank = wechat_bank;
    }
}
