/*
 * Holds the title and summary_notes text that loadHotContent reads. Both are strings that stay
 * null until set, toString quotes them, and each setter returns this, so the two can be chained.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class HotContent extends BaseBean {
    private String summary_notes;
    private String title;

    @Override
    public String toString() {
        return "HotContent{" +
                "summary_notes='" + summary_notes + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public String getSummary_notes() {
        return summary_notes;
    }

    public String getTitle() {
        return title;
    }

    public HotContent setSummary_notes(String summary_notes) {
        this.summary_notes = summary_notes;
        return this;
    }

    public HotContent setTitle(String title) {
        this.title = title;
        return this;
    }
}
