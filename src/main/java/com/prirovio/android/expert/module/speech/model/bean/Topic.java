/*
 * Holds one topic's description, id, image string, publish time, title and user count, plus a
 * last_task_time value. The topic setters return this so they can be chained, while
 * setLast_task_time returns void. TopicDetailInfo repeats the same six topic fields and adds a
 * list of works.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Topic extends BaseBean {

    private String topic_desc;
    private int topic_id;
    private String topic_img;
    private long topic_pub_time;
    private String topic_title;
    private int topic_user_count;

    /**
     * Kept apart from the topic fields and written by a void setter, so it cannot be set in the
     * middle of a chain with them; it is 0 until set.
     */
    private long last_task_time;

    /**
     * Prints all seven fields. topic_desc, topic_img and topic_title are quoted and print as
     * 'null' when unset.
     */
    @Override
    public String toString() {
        return "Topic{" +
                "topic_desc='" + topic_desc + '\'' +
                ", topic_id=" + topic_id +
                ", topic_img='" + topic_img + '\'' +
                ", topic_pub_time=" + topic_pub_time +
                ", topic_title='" + topic_title + '\'' +
                ", topic_user_count=" + topic_user_count +
                ", last_task_time=" + last_task_time +
                '}';
    }

    public long getLast_task_time() {
        return last_task_time;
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

    public void setLast_task_time(long last_task_time) {
        this.last_task_time = last_task_time;
    }

    /**
     * Returns this, so a Topic can be filled as new Topic().setTopic_id(7).setTopic_title(t).
     */
    public Topic setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
        return this;
    }

    public Topic setTopic_id(int topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public Topic setTopic_img(String topic_img) {
        this.topic_img = topic_img;
        return this;
    }

    public Topic setTopic_pub_time(long topic_pub_time) {
        this.topic_pub_time = topic_pub_time;
        return this;
    }

    public Topic setTopic_title(String topic_title) {
        this.topic_title = topic_title;
        return this;
    }

    public Topic setTopic_user_count(int topic_user_count) {
        this.topic_user_count = topic_user_count;
        return this;
    }
}
