/*
 * Wraps the ConferenceDetail list returned by loadConferenceListPager. The list starts as an empty
 * ArrayList, so getList is non-null unless setList is passed null.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ConferenceHomeInfo extends BaseBean {
    private List<ConferenceDetail> list = new ArrayList<>();

    public List<ConferenceDetail> getList() {
        return list;
    }

    public void setList(List<ConferenceDetail> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ConferenceHomeInfo{" +
                "list=" + list +
                '}';
    }
}
