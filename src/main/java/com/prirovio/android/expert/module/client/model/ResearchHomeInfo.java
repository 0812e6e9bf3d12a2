/*
 * Wraps one list of reports, which starts empty so an unfilled page yields an empty list rather
 * than null.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of research reports.
 */
public class ResearchHomeInfo extends BaseBean {

    private List<ResearchDetail> list = new ArrayList<>();

    public List<ResearchDetail> getList() {
        return list;
    }

    public void setList(List<ResearchDetail> list) {
        // Stores the given reference, null included, replacing the empty default.
        this.list = list;
    }
}
