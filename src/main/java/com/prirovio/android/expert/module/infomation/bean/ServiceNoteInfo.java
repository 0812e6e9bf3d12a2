/*
 * Groups four independent note strings, each null until its setter runs; the getters return
 * whatever was stored and toString prints all four in quotes.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 话题服务提示
 */
public class ServiceNoteInfo extends BaseBean {
    /**
     * No field depends on another, so callers can set any subset; an unset note reads back as null
     * and prints as 'null'.
     */
    private String train_note;//培训提示
    private String reward_note;//奖赏提示
    private String consultation_note;//会诊提示
    private String research_note;//调研提示

    @Override
    public String toString() {
        // The print order differs from the getters and setters, which are sorted by name; changing
        // the order of either has no effect on the other.
        return "ServiceNoteInfo{" +
                "train_note='" + train_note + '\'' +
                ", reward_note='" + reward_note + '\'' +
                ", consultation_note='" + consultation_note + '\'' +
                ", research_note='" + research_note + '\'' +
                '}';
    }

    public String getConsultation_note() {
        return consultation_note;
    }

    public String getResearch_note() {
        return research_note;
    }

    public String getReward_note() {
        return reward_note;
    }

    public String getTrain_note() {
        return train_note;
    }

    public void setConsultation_note(String consultation_note) {
        this.consultation_note = consultation_note;
    }

    public void setResearch_note(String research_note) {
        this.research_note = research_note;
    }

    public void setReward_note(String reward_note) {
        this.reward_note = reward_note;
    }

    public void setTrain_note(String train_note) {
        this.train_note = train_note;
    }
}
