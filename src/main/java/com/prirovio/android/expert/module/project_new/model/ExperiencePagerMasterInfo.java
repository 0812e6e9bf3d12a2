/*
 * Pairs a list of CustomTag entries (checked_list) with a list of CategoryTag entries; both start
 * empty and are exposed by reference.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ExperiencePagerMasterInfo extends BaseBean {

    private List<CustomTag> checked_list = new ArrayList<>();
    private List<CategoryTag> list = new ArrayList<>();

    @Override
    public String toString() {
        return "ExperiencePagerMasterInfo{" +
                "checked_list=" + checked_list +
                ", list=" + list +
                '}';
    }

    public List<CustomTag> getChecked_list() {
        return checked_list;
    }

    public List<CategoryTag> getList() {
        return list;
    }

    /**
     * Stores the given list as is; passing null makes getChecked_list return null instead of the
     * empty default.
     */
    public void setChecked_list(List<CustomTag> checked_list) {
        this.checked_list = checked_list;
    }

    public void setList(List<CategoryTag> list) {
        this.list = list;
    }
}
