/*
 * Holds one search record, pairing an int topic id with a list of content strings; both setters
 * return the same object so calls can be chained.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词搜索记录
 */
public class HotRecord extends BaseBean {

    //搜索主题ID
    private int topic_id;

    //搜索的多个内容
    private List<String> contents = new ArrayList<>();

    @Override
    public String toString() {
        return "HotRecord{" +
                "contents=" + contents +
                ", topic_id=" + topic_id +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this record.
     */
    public List<String> getContents() {
        return contents;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public HotRecord setContents(List<String> contents) {
        this.contents = contents;
        return this;
    }

    public HotRecord setTopic_id(int topic_id) {
        this.topic_id = topic_id;
        return this;
    }
}
