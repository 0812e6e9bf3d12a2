/*
 * Holds one topic's details, with the same six topic fields as Topic together with a list of
 * TopicSpeech works. Every setter returns this, so the object can be built in one chain. Unlike
 * SubjectHomeInfo, this class does not create the list in a constructor, so getWorks returns null
 * until setWorks is called.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class TopicDetailInfo extends BaseBean {

    private String topic_desc;
    private int topic_id;
    private String topic_img;
    private long topic_pub_time;
    private String topic_title;
    private int topic_user_count;
    /**
     * Null until setWorks runs, so a caller that loops over getWorks must handle that case.
     */
    private List<TopicSpeech> works;

    /**
     * Prints the works list through its own toString, which prints each TopicSpeech in turn, or
     * the word null if no list was set.
     */
    @Override
    public String toString() {
        return "TopicDetailInfo{" +
                "topic_desc='" + topic_desc + '\'' +
                ", topic_id=" + topic_id +
                ", topic_img='" + topic_img + '\'' +
                ", topic_pub_time=" + topic_pub_time +
                ", topic_title='" + topic_title + '\'' +
                ", topic_user_count=" + topic_user_count +
                ", works=" + works +
                '}';
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_img() {
        return topic_img;
    }

    public long getTopic_pub_time() {
        return topic_pub_time;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public int getTopic_user_count() {
        return topic_user_count;
    }

    public List<TopicSpeech> getWorks() {
        return works;
    }

    public TopicDetailInfo setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
        return this;
    }

    public TopicDetailInfo setTopic_id(int topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public TopicDetailInfo setTopic_img(String topic_img) {
        this.topic_img = topic_img;
        return this;
    }

    public TopicDetailInfo setTopic_pub_time(long topic_pub_time) {
        this.topic_pub_time = topic_pub_time;
        return this;
    }

    public TopicDetailInfo setTopic_title(String topic_title) {
        this.topic_title = topic_title;
        return this;
    }

    public TopicDetailInfo setTopic_user_count(int topic_user_count) {
        this.topic_user_count = topic_user_count;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are seen here.
     */
    public TopicDetailInfo setWorks(List<TopicSpeech> works) {
        this.works = works;
        return this;
    }
}
