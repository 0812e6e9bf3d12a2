/*
 * Wraps one PayIncomeInfo under detail as the result of PayService.loadIncomeDetail; detail is
 * null until set.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class PayIncomeDetail extends BaseBean {
    private PayIncomeInfo detail;

    @Override
    public String toString() {
        return "PayIncomeDetail{" +
                "detail=" + detail +
                '}';
    }

    public PayIncomeInfo getDetail() {
        return detail;
    }

    public void setDetail(PayIncomeInfo detail) {
        this.detail = detail;
    }
}
