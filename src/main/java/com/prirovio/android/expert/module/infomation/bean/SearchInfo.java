/*
 * Holds a search result as a count plus a list of TopicDetail items. The list starts empty and is
 * returned and replaced by reference, and the count is set separately, so nothing ties it to the
 * list's size.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题搜索结果
 */
public class SearchInfo extends BaseBean {
    private int count;//结果个数
    private List<TopicDetail> list = new ArrayList<TopicDetail>();

    @Override
    public String toString() {
        return "SearchInfo{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<TopicDetail> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<TopicDetail> list) {
        this.list = list;
    }
}
