/*
 * Carries the select-number page data: two integer point values and the list of RecommendCode
 * entries for the grid.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选号抽奖页面选号数据
 */

public class SelectNumberPageInfo extends BaseBean{

    /**
     * SelectNumFragment copies need_integral into needScore and enough_integral into myScore on
     * each successful load.
     */
    private int need_integral;
    private int enough_integral;
    /**
     * Starts empty, so getNumber_list returns a non-null list unless setNumber_list stores null;
     * the fragment passes this list to its recycler view.
     */
    private List<RecommendCode> number_list = new ArrayList<>();

    @Override
    public String toString() {
        return "SelectNumberPageInfo{" +
                "number_list=" + number_list +
                ", need_integral=" + need_integral +
                ", enough_integral=" + enough_integral +
                '}';
    }

    public int getEnough_integral() {
        return enough_integral;
    }

    public int getNeed_integral() {
        return need_integral;
    }

    public List<RecommendCode> getNumber_list() {
        return number_list;
    }

    public void setEnough_integral(int enough_integral) {
        this.enough_integral = enough_integral;
    }

    public void setNeed_integral(int need_integral) {
        this.need_integral = need_integral;
    }

    public void setNumber_list(List<RecommendCode> number_list) {
        this.number_list = number_list;
    }
}
