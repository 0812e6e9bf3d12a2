/*
 * Carries one outline text for an audio item through a single getter and setter pair, and the text
 * starts null.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 音频大纲信息
 *
 */

public class AudioContent extends BaseBean {


    /**
     * speech_outline : “内容大纲”
     */

    private String speech_outline;

    public String getSpeech_outline() {
        return speech_outline;
    }

    public void setSpeech_outline(String speech_outline) {
        this.speech_outline = speech_outline;
    }
}
