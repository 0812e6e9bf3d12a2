/*
 * Holds the PayIncomeInfo list returned by PayService.loadIncomeList.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PayIncomeListInfo extends BaseBean {
    /**
     * Starts as an empty ArrayList so getList is non-null by default; setList stores whatever
     * reference it is given, null included.
     */
    private List<PayIncomeInfo> list = new ArrayList<PayIncomeInfo>();

    @Override
    public String toString() {
        return "PayIncomeListInfo{" +
                "list=" + list +
                '}';
    }

    public List<PayIncomeInfo> getList() {
        return list;
    }

    public void setList(List<PayIncomeInfo> list) {
        this.list = list;
    }
}
