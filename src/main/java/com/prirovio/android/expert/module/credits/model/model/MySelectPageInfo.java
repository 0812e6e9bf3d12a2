/*
 * Groups one SelectCurrentData, a list of SelectDetail history records, several integer counters
 * and a tip string. Every method other than toString reads or writes one field, and toString
 * prints all seven fields.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选号抽奖我的选号记录
 */

public class MySelectPageInfo extends BaseBean{

    /**
     * Has no initializer, so getDraw_detail returns null until a value is assigned; check it
     * before reading its fields.
     */
    private SelectCurrentData draw_detail;
    private int my_integral;
    /**
     * Plain int, so it reads 0 when never set.
     */
    private int latest_draw_id;
    /**
     * May be null when unset; toString then prints it as 'null' inside the quotes.
     */
    private String draw_tip;
    /**
     * Starts as an empty ArrayList, so iterating it needs no null check unless
     * setDraw_history_list stores null.
     */
    private List<SelectDetail> draw_history_list = new ArrayList<>();
    private int use_count;
    private int use_integral;

    @Override
    public String toString() {
        return "MySelectPageInfo{" +
                "draw_history_list=" + draw_history_list +
                ", draw_detail=" + draw_detail +
                ", my_integral=" + my_integral +
                ", latest_draw_id=" + latest_draw_id +
                ", draw_tip='" + draw_tip + '\'' +
                ", use_count=" + use_count +
                ", use_integral=" + use_integral +
                '}';
    }

    public SelectCurrentData getDraw_detail() {
        return draw_detail;
    }

    public List<SelectDetail> getDraw_history_list() {
        return draw_history_list;
    }

    public String getDraw_tip() {
        return draw_tip;
    }

    public int getLatest_draw_id() {
        return latest_draw_id;
    }

    public int getMy_integral() {
        return my_integral;
    }

    public int getUse_count() {
        return use_count;
    }

    public int getUse_integral() {
        return use_integral;
    }

    public void setDraw_detail(SelectCurrentData draw_detail) {
        this.draw_detail = draw_detail;
    }

    public void setDraw_history_list(List<SelectDetail> draw_history_list) {
        this.draw_history_list = draw_history_list;
    }

    public void setDraw_tip(String draw_tip) {
        this.draw_tip = draw_tip;
    }

    public void setLatest_draw_id(int latest_draw_id) {
        this.latest_draw_id = latest_draw_id;
    }

    public void setMy_integral(int my_integral) {
        this.my_integral = my_integral;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public void setUse_integral(int use_integral) {
        this.use_integral = use_integral;
    }
}
