/*
 * Wraps a list of IndustryModel entries; it starts empty, getList returns the stored list itself,
 * and setList, which returns nothing, replaces it with the caller's reference.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class IndustryModelListData extends BaseBean {

    private List<IndustryModel> list = new ArrayList<>();

    @Override
    public String toString() {
        return "IndustryModelListData{" +
                "list=" + list +
                '}';
    }

    public List<IndustryModel> getList() {
        return list;
    }

    public void setList(List<IndustryModel> list) {
        this.list = list;
    }
}
