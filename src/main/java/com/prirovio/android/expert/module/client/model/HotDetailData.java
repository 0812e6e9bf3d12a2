/*
 * Result of loadHotListData and searchHotListData. list holds TopicNewDetail items and starts
 * empty, while count is a separate int, so list.size() and count need not agree. Both setters
 * return this.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HotDetailData extends BaseBean {
    private List<TopicNewDetail> list = new ArrayList<>();
    private int count;

    @Override
    public String toString() {
        return "HotDetailData{" +
                "list=" + list +
                ", count=" + count +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<TopicNewDetail> getList() {
        return list;
    }

    public HotDetailData setCount(int count) {
        this.count = count;
        return this;
    }

    public HotDetailData setList(List<TopicNewDetail> list) {
        this.list = list;
        return this;
    }
}
