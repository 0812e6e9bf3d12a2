/*
 * Binding state for withdrawal channels, returned by PayService.loadBindInfo: two int binding
 * flags and a bank card record of type MsgInfo.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class PayBindInfo extends BaseBean {
    /**
     * The flags are ints, not booleans, so callers compare them with numbers; both read 0 and
     * bank_card is null before anything is set.
     */
    private int alipay_binding;
    private MsgInfo bank_card;
    private int wechat_binding;

    @Override
    public String toString() {
        return "PayBindInfo{" +
                "wechat_binding=" + wechat_binding +
                ", alipay_binding=" + alipay_binding +
                ", bank_card=" + bank_card +
                '}';
    }

    public int getAlipay_binding() {
        return alipay_binding;
    }

    public MsgInfo getBank_card() {
        return bank_card;
    }

    public int getWechat_binding() {
        return wechat_binding;
    }

    public void setAlipay_binding(int alipay_binding) {
        this.alipay_binding = alipay_binding;
    }

    public void setBank_card(MsgInfo bank_card) {
        this.bank_card = bank_card;
    }

    public void setWechat_binding(int wechat_binding) {
        this.wechat_binding = wechat_binding;
    }
}
