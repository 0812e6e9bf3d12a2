/*
 * Holds one titled text section tagged with a conference_id, with chaining setters, plain getters
 * and a toString. ConferenceDetail keeps a list of these in paragraph_list.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConferenceParagraph extends BaseBean {

    /**
     * Nothing here checks that this id matches the conference_id of the ConferenceDetail whose
     * list holds this section.
     */
    public int getConference_id() {
        return conference_id;
    }

    public String getParagraph_content() {
        return paragraph_content;
    }

    public String getParagraph_title() {
        return paragraph_title;
    }

    public ConferenceParagraph setConference_id(int conference_id) {
        this.conference_id = conference_id;
        return this;
    }

    public ConferenceParagraph setParagraph_content(String paragraph_content) {
        this.paragraph_content = paragraph_content;
        return this;
    }

    public ConferenceParagraph setParagraph_title(String paragraph_title) {
        this.paragraph_title = paragraph_title;
        return this;
    }

    /**
     * The fields default to 0 and null. If title or content is never set, toString prints null
     * inside the quotes.
     */
    private int conference_id;
    private String paragraph_content;
    private String paragraph_title;

    @Override
    public String toString() {
        return "ConferenceParagraph{" +
                "conference_id=" + conference_id +
                ", paragraph_content='" + paragraph_content + '\'' +
                ", paragraph_title='" + paragraph_title + '\'' +
                '}';
    }
}
