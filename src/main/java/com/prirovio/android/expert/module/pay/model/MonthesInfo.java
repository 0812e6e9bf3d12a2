/*
 * Holds a month menu as a list of MonthBill and a list of year numbers.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MonthesInfo extends BaseBean {
    /**
     * Starts as an empty list so getMonth_menu is non-null until setMonth_menu replaces it,
     * possibly with null; year_list has no default, is null until set, and toString omits it.
     */
    private List<MonthBill> month_menu = new ArrayList<MonthBill>();
    private List<Integer> year_list;

    @Override
    public String toString() {
        return "MonthesInfo{" +
                "month_menu=" + month_menu +
                '}';
    }

    public List<MonthBill> getMonth_menu() {
        return month_menu;
    }

    public List<Integer> getYear_list() {
        return year_list;
    }

    public void setMonth_menu(List<MonthBill> month_menu) {
        this.month_menu = month_menu;
    }

    public void setYear_list(List<Integer> year_list) {
        this.year_list = year_list;
    }
}
