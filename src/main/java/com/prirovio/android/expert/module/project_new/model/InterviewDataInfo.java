/*
 * Bundles four InterviewData groups, arrange, recommend, complete and remove, each with its own
 * count and list.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class InterviewDataInfo extends BaseBean {

    /**
     * None of the four groups has a default, so each getter returns null until its setter runs;
     * check for null before calling getCount or getList.
     */
    private InterviewData arrange;
    private InterviewData recommend;
    private InterviewData complete;
    private InterviewData remove;

    /**
     * Nests each group's own toString, so a fully empty bean prints
     * InterviewDataInfo{arrange=null, recommend=null, complete=null, remove=null}.
     */
    @Override
    public String toString() {
        return "InterviewDataInfo{" +
                "arrange=" + arrange +
                ", recommend=" + recommend +
                ", complete=" + complete +
                ", remove=" + remove +
                '}';
    }

    public InterviewData getArrange() {
        return arrange;
    }

    public InterviewData getComplete() {
        return complete;
    }

    public InterviewData getRecommend() {
        return recommend;
    }

    public InterviewData getRemove() {
        return remove;
    }

    public void setArrange(InterviewData arrange) {
        this.arrange = arrange;
    }

    public void setComplete(InterviewData complete) {
        this.complete = complete;
    }

    public void setRecommend(InterviewData recommend) {
        this.recommend = recommend;
    }

    public void setRemove(InterviewData remove) {
        this.remove = remove;
    }
}
