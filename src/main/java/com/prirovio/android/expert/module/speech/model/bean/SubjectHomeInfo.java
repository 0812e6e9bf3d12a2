/*
 * Groups a list of Series and a list of Topic. Both start as empty ArrayLists, so the getters
 * return non-null lists unless a setter is given null.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectHomeInfo extends BaseBean{

    private List<Series> series;
    private List<Topic> topics;

    public SubjectHomeInfo() {
        series = new ArrayList<>();
        topics = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "SubjectHomeInfo{" +
                "series=" + series +
                ", topics=" + topics +
                '}';
    }

    public List<Series> getSeries() {
        return series;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    /**
     * Stores the caller's list itself, not a copy, and getSeries returns that same object, so
     * changes made on either side show in both.
     */
    public SubjectHomeInfo setSeries(List<Series> series) {
        this.series = series;
        return this;
    }

    public SubjectHomeInfo setTopics(List<Topic> topics) {
        this.topics = topics;
        return this;
    }
}
