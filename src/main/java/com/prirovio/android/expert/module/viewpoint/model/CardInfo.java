/*
 * Holds one entry of a mixed card list: an integer type plus three payload slots, namely a
 * viewpoint, a task and a project recommendation. Nothing here ties the type to which slot is
 * filled, so any slot may be null.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.speech.model.bean.CommonWork;

/**
 * 卡片
 */
public class CardInfo extends BaseBean {
    /**
     * type : 1
     * viewpoint : 观点
     * task : 任务
     * pub : 项目
     */

    private int type;
    /**
     * The slots start null, and setting one leaves the others unchanged.
     */
    private ViewpointDetail viewpoint;
    private CommonWork task;
    private RecommendExpertInfo pub;

    @Override
    public String toString() {
        return "CardInfo{" +
                "type=" + type +
                ", viewpoint=" + viewpoint +
                ", task=" + task +
                ", pub=" + pub +
                '}';
    }

    public RecommendExpertInfo getPub() {
        return pub;
    }

    public CommonWork getTask() {
        return task;
    }

    public int getType() {
        return type;
    }

    public ViewpointDetail getViewpoint() {
        return viewpoint;
    }

    public void setPub(RecommendExpertInfo pub) {
        this.pub = pub;
    }

    public void setTask(CommonWork task) {
        this.task = task;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewpoint(ViewpointDetail viewpoint) {
        this.viewpoint = viewpoint;
    }
}
