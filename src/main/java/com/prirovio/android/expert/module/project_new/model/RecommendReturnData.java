/*
 * Reply type of saveRecommend and recommendMyself, holding an amount as text and a withdraw flag.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class RecommendReturnData extends BaseBean {
    /**
     * amount is kept as a String, so this class does no numeric parsing or rounding of it.
     */
    private String amount;
    private boolean withdraw;

    @Override
    public String toString() {
        return "RecommendReturnData{" +
                "amount='" + amount + '\'' +
                ", withdraw=" + withdraw +
                '}';
    }

    public String getAmount() {
        return amount;
    }

    public boolean isWithdraw() {
        return withdraw;
    }

    /**
     * The setters return this so calls can chain, e.g. new
     * RecommendReturnData().setAmount("10").setWithdraw(true), unlike the void setters of the
     * other beans in this package.
     */
    public RecommendReturnData setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public RecommendReturnData setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
        return this;
    }
}
