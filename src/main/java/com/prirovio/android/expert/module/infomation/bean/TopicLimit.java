/*
 * Reports a posting limit as a flag, per-kind counts and a message, each set on its own, so the
 * flag is not derived from the counts.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖限制
 */
public class TopicLimit extends BaseBean {
    /**
     * Defaults to false, so an object that was never filled reads as not at the limit.
     */
    private boolean reach_limit; // true为到达发布帖子的数量限制
    /**
     * Elements are boxed Integers, so a null element throws NullPointerException when unboxed to
     * int. The list starts empty and is shared by reference.
     */
    private List<Integer> count_array = new ArrayList<Integer>(); // 各类话题的计数

    private String message;// 提示信息

    @Override
    public String toString() {
        return "TopicLimit{" +
                "reach_limit=" + reach_limit +
                ", count_array=" + count_array +
                ", message='" + message + '\'' +
                '}';
    }

    public List<Integer> getCount_array() {
        return count_array;
    }

    public String getMessage() {
        return message;
    }

    public boolean isReach_limit() {
        return reach_limit;
    }

    public void setCount_array(List<Integer> count_array) {
        this.count_array = count_array;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReach_limit(boolean reach_limit) {
        this.reach_limit = reach_limit;
    }
}
