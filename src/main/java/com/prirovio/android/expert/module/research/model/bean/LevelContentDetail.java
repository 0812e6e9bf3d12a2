/*
 * Data holder wrapping one ReportLevelInfo in the field content, with a getter, a setter and a
 * toString that prints it.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class LevelContentDetail extends BaseBean{

    private ReportLevelInfo content;

    public ReportLevelInfo getContent() {
        return content;
    }

    public void setContent(ReportLevelInfo content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "LevelContentDetail{" +
                "content=" + content +
                '}';
    }
}
