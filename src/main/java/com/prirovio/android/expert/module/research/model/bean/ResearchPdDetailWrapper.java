/*
 * Data holder wrapping one ResearchPdDetail in the field detail, which stays null until setDetail
 * is called; toString prints it.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ResearchPdDetailWrapper extends BaseBean {

    /**
     * 调研详情
     */
    private ResearchPdDetail detail;

    public ResearchPdDetail getDetail() {
        return detail;
    }

    public void setDetail(ResearchPdDetail detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ResearchPdDetailWrapper{" +
                "detail=" + detail +
                '}';
    }
}
