/*
 * Wraps a single list of Speeches under live_view_record, with a getter, a setter and a toString
 * that prints the list.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class RecordTotalSpeeches extends BaseBean {
    /**
     * Null until set, since it has no initial value.
     */
    private List<Speeches> live_view_record;

    @Override
    public String toString() {
        return "RecordTotalSpeeches{" +
                "live_view_record=" + live_view_record +
                '}';
    }

    public List<Speeches> getLive_view_record() {
        return live_view_record;
    }

    public void setLive_view_record(List<Speeches> live_view_record) {
        this.live_view_record = live_view_record;
    }
}
