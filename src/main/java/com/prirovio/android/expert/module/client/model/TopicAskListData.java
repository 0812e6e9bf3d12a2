package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions asked on topics with their answers; count is the total number of questions.
 */
public class TopicAskListData extends BaseBean {

    /**
     * The total over all pages, not the size of list. Paging can compare the two to know when to
     * stop.
     */
    private int count;
    private List<TopicAsk> list = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TopicAsk> getList() {
        return list;
    }

    public void setList(List<TopicAsk> list) {
        this.list = list;
    }
}
