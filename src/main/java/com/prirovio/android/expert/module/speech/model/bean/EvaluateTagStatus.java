/*
 * Pairs a tag string with a selected flag. EvaluateSpeech holds a list of these, and the setters
 * return this for chaining.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class EvaluateTagStatus extends BaseBean {
    /**
     * The no-argument constructor leaves select false and tag null. The second constructor sets
     * both in one step.
     */
    public EvaluateTagStatus(){}
    public EvaluateTagStatus(boolean select,String tag){
        this.select = select;
        this.tag = tag;
    }
    private boolean select;
    private String tag;

    public String getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public EvaluateTagStatus setSelect(boolean select) {
        this.select = select;
        return this;
    }

    public EvaluateTagStatus setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String toString() {
        return "EvaluateTagStatus{" +
                "select=" + select +
                ", tag='" + tag + '\'' +
                '}';
    }
}
