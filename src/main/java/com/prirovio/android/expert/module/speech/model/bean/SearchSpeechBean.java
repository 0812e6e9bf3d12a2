/*
 * Wraps a single list of Speeches, which stays null until setList is called.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class SearchSpeechBean extends BaseBean {

    private List<Speeches> list;

    public List<Speeches> getList() {
        return list;
    }

    public void setList(List<Speeches> list) {
        this.list = list;
    }
}
