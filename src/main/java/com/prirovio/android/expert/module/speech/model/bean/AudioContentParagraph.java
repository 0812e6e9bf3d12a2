package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One transcript paragraph of a recorded talk, with the time span it covers (may be empty).
 */
public class AudioContentParagraph extends BaseBean {

    /**
     * Kept as the text the data gives; nothing here parses it, and it may be null or empty.
     */
    private String time_interval;
    private String content;

    public String getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
