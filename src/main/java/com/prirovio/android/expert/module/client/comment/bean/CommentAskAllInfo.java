/*
 * Holds a list of follow-up questions (CommentAsk) together with a total count and a weekly count,
 * as two separate ints.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAskAllInfo extends BaseBean {
    private int count;
    private int weekly_count;
    /**
     * Starts as an empty list, so callers can iterate a fresh instance. setList can replace it,
     * including with null.
     */
    private List<CommentAsk> list = new ArrayList<>();

    public CommentAskAllInfo() {
    }

    @Override
    public String toString() {
        return "CommentAskAllInfo{" +
                "list=" + list +
                ", count=" + count +
                ", weekly_count=" + weekly_count +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<CommentAsk> getList() {
        return list;
    }

    public int getWeekly_count() {
        return weekly_count;
    }

    public CommentAskAllInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public CommentAskAllInfo setList(List<CommentAsk> list) {
        this.list = list;
        return this;
    }

    public CommentAskAllInfo setWeekly_count(int weekly_count) {
        this.weekly_count = weekly_count;
        return this;
    }
}
