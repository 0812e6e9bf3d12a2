/*
 * Wraps a list of HotRecord entries behind a getter and a chaining setter; the list starts empty
 * and setList stores the caller's list reference as given.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词搜索记录列表
 */
public class HotRecordData extends BaseBean {

    private List<HotRecord> list = new ArrayList<>();

    @Override
    public String toString() {
        return "HotRecordData{" +
                "list=" + list +
                '}';
    }

    public List<HotRecord> getList() {
        return list;
    }

    public HotRecordData setList(List<HotRecord> list) {
        this.list = list;
        return this;
    }
}
