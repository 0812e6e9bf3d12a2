/*
 * Wraps the ConferenceNewDetail list that the conference/list calls return. The list starts empty
 * rather than null, and setList returns this for chaining, unlike the void setter in
 * ConferenceHomeInfo.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ConferenceHomeNewInfo extends BaseBean {

    private List<ConferenceNewDetail> list = new ArrayList<>();

    public List<ConferenceNewDetail> getList() {
        return list;
    }

    public ConferenceHomeNewInfo setList(List<ConferenceNewDetail> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        return "ConferenceHomeNewInfo{" +
                "list=" + list +
                '}';
    }
}
