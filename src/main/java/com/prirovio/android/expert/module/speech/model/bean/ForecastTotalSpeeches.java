/*
 * Holds one list of Speeches. Both accessors are named for live_forecast but read and write the
 * field live_view_record.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class ForecastTotalSpeeches extends BaseBean {
    private List<Speeches> live_view_record;

    public List<Speeches> getLive_forecast() {
        return live_view_record;
    }

    public void setLive_forecast(List<Speeches> live_view_record) {
        this.live_view_record = live_view_record;
    }
}
