/*
 * Data holder for a list of research products in paid_list. The list starts empty, so the getter
 * returns a non-null list until setPaid_list stores something else, and toString prints its
 * contents.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PaidPdHome extends BaseBean {

    /**
     * 收费频道记录
     */
    private List<ResearchProduct> paid_list = new ArrayList<>();

    public List<ResearchProduct> getPaid_list() {
        return paid_list;
    }

    public void setPaid_list(List<ResearchProduct> paid_list) {
        this.paid_list = paid_list;
    }

    @Override
    public String toString() {
        return "PaidPdHome{" +
                "paid_list=" + paid_list +
                '}';
    }
}
