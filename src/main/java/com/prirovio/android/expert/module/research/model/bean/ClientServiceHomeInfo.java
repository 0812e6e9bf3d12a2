/*
 * Bundles three int values with two lists, one of Conference items and one of ResearchProduct
 * items, into a single mutable holder. Both lists start as empty ArrayLists, so a fresh instance
 * returns non-null lists, but the setters store whatever reference they are given.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.speech.model.bean.Conference;

import java.util.ArrayList;
import java.util.List;

public class ClientServiceHomeInfo extends BaseBean {

    private int project_right;
    private int has_free_conference;
    private int is_purchased;
    private List<Conference> conference = new ArrayList<>();
    private List<ResearchProduct> research = new ArrayList<>();

    @Override
    public String toString() {
        return "ClientServiceHomeInfo{" +
                "project_right=" + project_right +
                ", has_free_conference=" + has_free_conference +
                ", is_purchased=" + is_purchased +
                ", conference=" + conference +
                ", research=" + research +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object.
     */
    public List<Conference> getConference() {
        return conference;
    }

    public int getHas_free_conference() {
        return has_free_conference;
    }

    public int getIs_purchased() {
        return is_purchased;
    }

    public int getProject_right() {
        return project_right;
    }

    public List<ResearchProduct> getResearch() {
        return research;
    }

    public void setConference(List<Conference> conference) {
        this.conference = conference;
    }

    /**
     * Returns this so it can be chained with setIs_purchased; the remaining setters return void.
     */
    public ClientServiceHomeInfo setHas_free_conference(int has_free_conference) {
        this.has_free_conference = has_free_conference;
        return this;
    }

    public ClientServiceHomeInfo setIs_purchased(int is_purchased) {
        this.is_purchased = is_purchased;
        return this;
    }

    public void setProject_right(int project_right) {
        this.project_right = project_right;
    }

    /**
     * Replaces the list reference outright; passing null makes getResearch return null and
     * toString print research=null.
     */
    public void setResearch(List<ResearchProduct> research) {
        this.research = research;
    }
}
