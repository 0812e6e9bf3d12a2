/*
 * Carries the data for one industry page: the field's name and icon, a topic title and image,
 * guest and speech counts, a featured speech topic, and a list of earlier speeches. It is a
 * mutable bean, and the speech list is the only field given a starting value.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ViewpointIndustryPageData extends BaseBean {
    /**
     * Starts as an empty list, so getLive_list returns a usable list before any setter runs.
     * setLive_list can still replace it with null.
     */
    private List<ShortTopic> live_list = new ArrayList<>();//已往演讲
    /**
     * guest_count and live_count are set on their own and are never derived from live_list, so
     * live_count need not equal the list's size.
     */
    private int guest_count;
    private String type_img;//领域图标
    private int live_count;//演讲数
    private String topic_title;//行业主题标题
    private String topic_img;//行业主题图标
    private String type_name;//领域的名字 （专业领域名称）
    private ShortTopic live_task;//演讲主题

    /**
     * Prints live_list through the list's toString, which calls toString on each ShortTopic, so
     * the output grows with the list.
     */
    @Override
    public String toString() {
        return "ViewpointIndustryPageData{" +
                "live_list=" + live_list +
                ", guest_count=" + guest_count +
                ", type_img='" + type_img + '\'' +
                ", live_count=" + live_count +
                ", topic_title='" + topic_title + '\'' +
                ", topic_img='" + topic_img + '\'' +
                ", live_task=" + live_task +
                ", type_name='" + type_name + '\'' +
                '}';
    }

    public int getGuest_count() {
        return guest_count;
    }

    public int getLive_count() {
        return live_count;
    }

    /**
     * Returns the held list itself, so a caller that adds to it changes this bean.
     */
    public List<ShortTopic> getLive_list() {
        return live_list;
    }

    public ShortTopic getLive_task() {
        return live_task;
    }

    public String getTopic_img() {
        return topic_img;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getType_img() {
        return type_img;
    }

    public String getType_name() {
        return type_name;
    }

    public void setGuest_count(int guest_count) {
        this.guest_count = guest_count;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    public void setLive_list(List<ShortTopic> live_list) {
        this.live_list = live_list;
    }

    public void setLive_task(ShortTopic live_task) {
        this.live_task = live_task;
    }

    public void setTopic_img(String topic_img) {
        this.topic_img = topic_img;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
