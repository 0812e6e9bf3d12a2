/*
 * Holds a conference list and an is_purchased int, with plain getters, void setters and a
 * toString.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经购买首页的 VIP 用户信息 bean
 */
public class ConferencePayedHomInfo extends BaseBean {

    /**
     * Starts as an empty ArrayList, so a new object can be iterated at once. setConference_list
     * replaces it, and passing null leaves the field null.
     */
    private List<Conference> conference_list =  new ArrayList<>();
    private int is_purchased;

    public List<Conference> getConference_list() {
        return conference_list;
    }

    public int getIs_purchased() {
        return is_purchased;
    }

    public void setConference_list(List<Conference> conference_list) {
        this.conference_list = conference_list;
    }

    public void setIs_purchased(int is_purchased) {
        this.is_purchased = is_purchased;
    }

    @Override
    public String toString() {
        return "ConferencePayedHomInfo{" +
                "conference_list=" + conference_list +
                ", is_purchased=" + is_purchased +
                '}';
    }
}
