/*
 * Wraps a list of TopicNewDetail items with a separate count. The list starts empty and is shared
 * by reference through getList and setList, while count is only what a caller sets, so it can
 * differ from list.size().
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛数据
 */
public class ExpertTopicDataInfo extends BaseBean {
    private int count;// 话题个数
    private List<TopicNewDetail> list = new ArrayList<>();// 话题列表

    @Override
    public String toString() {
        return "ExpertTopicDataInfo{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<TopicNewDetail> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<TopicNewDetail> list) {
        this.list = list;
    }
}
