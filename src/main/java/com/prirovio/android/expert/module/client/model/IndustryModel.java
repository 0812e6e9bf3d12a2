/*
 * Bundles three optional details, a TopicNewDetail, a ConferenceDetail and a ResearchDetail, in
 * one object; none is initialised, so each getter returns null until its setter is called.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class IndustryModel extends BaseBean {

    private TopicNewDetail topic;
    private ConferenceDetail conference;
    private ResearchDetail research;

    @Override
    public String toString() {
        return "IndustryModel{" +
                "topic=" + topic +
                ", conference=" + conference +
                ", research=" + research +
                '}';
    }

    public ConferenceDetail getConference() {
        return conference;
    }

    public ResearchDetail getResearch() {
        return research;
    }

    public TopicNewDetail getTopic() {
        return topic;
    }

    /**
     * Unlike the chaining setters in the other list and record classes here, these three return
     * nothing, so they cannot be chained.
     */
    public void setConference(ConferenceDetail conference) {
        this.conference = conference;
    }

    public void setResearch(ResearchDetail research) {
        this.research = research;
    }

    public void setTopic(TopicNewDetail topic) {
        this.topic = topic;
    }
}
