/*
 * Pairs a count with a list of ProjectInterView entries for one interview category.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;

/**
 * 分类 已安排| 推荐 |完成 | 取消
 */
public class InterviewData extends BaseBean {

    /**
     * count : 1
     * list : [{...}]
     */

    private int count;
    /**
     * count and list are set independently, so count need not equal list.size(); a count of 1 can
     * come with an empty list if only setCount was called.
     */
    private ArrayList<ProjectInterView> list = new ArrayList<>();

    @Override
    public String toString() {
        return "InterviewData{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    public int getCount() {
        return count;
    }

    public ArrayList<ProjectInterView> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<ProjectInterView> list) {
        this.list = list;
    }
}
