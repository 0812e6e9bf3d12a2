/*
 * Carries one page of a live room's chat as a list of Message objects plus a flag saying whether
 * more can be fetched; both fields are plain data set and read through their accessors.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.speech.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a live room's chat history, oldest first, and whether older messages remain.
 */
public class ChatRecordBean extends BaseBean {

    /**
     * Starts as an empty list, so a reader gets an empty page rather than null unless the setter
     * is given null.
     */
    private List<Message> live_chat_record = new ArrayList<>();
    private boolean has_more;

    public List<Message> getLive_chat_record() {
        return live_chat_record;
    }

    public void setLive_chat_record(List<Message> live_chat_record) {
        this.live_chat_record = live_chat_record;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }
}
