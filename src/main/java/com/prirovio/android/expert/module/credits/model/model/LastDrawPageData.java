/*
 * Holds a time string, a lucky number and a list of SelectDetail records, read and written through
 * plain accessors.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本期公告
 */

public class LastDrawPageData extends BaseBean{

    private String time;
    private int lucky_number;
    /**
     * Starts as an empty list, so getList is non-null unless setList passes null.
     */
    private List<SelectDetail> list = new ArrayList<>();

    @Override
    public String toString() {
        return "LastDrawPageData{" +
                "time='" + time + '\'' +
                ", lucky_number=" + lucky_number +
                ", list=" + list +
                '}';
    }

    public List<SelectDetail> getList() {
        return list;
    }

    public int getLucky_number() {
        return lucky_number;
    }

    public String getTime() {
        return time;
    }

    public void setList(List<SelectDetail> list) {
        this.list = list;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public LastDrawPageData setLucky_number(int lucky_number) {
        this.lucky_number = lucky_number;
        return this;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
