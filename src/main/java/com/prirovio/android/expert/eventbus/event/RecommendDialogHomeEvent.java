/*
 * Holds an amount string, a withdraw flag and an int type, set through chained setters that each
 * return this.
 */
package com.prirovio.android.expert.eventbus.event;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Unlike the other events here it extends the framework BaseBean. Type starts at zero and withdraw
 * at false.
 */
public class RecommendDialogHomeEvent extends BaseBean {
    private String amount;
    private boolean withdraw;
    private int type;

    public String getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public boolean isWithdraw() {
        return withdraw;
    }

    public RecommendDialogHomeEvent setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public RecommendDialogHomeEvent setType(int type) {
        this.type = type;
        return this;
    }

    public RecommendDialogHomeEvent setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
        return this;
    }
}
