/*
 * Carries two CustomTag lists, user_defined_list and sub_list, each starting as an empty ArrayList
 * and read or replaced whole through its getter and setter.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ExperiencePagerSlaveInfo extends BaseBean {

    private List<CustomTag> user_defined_list = new ArrayList<>();
    private List<CustomTag> sub_list = new ArrayList<>();

    /**
     * Prints both lists through their own toString, e.g. a fresh bean gives
     * ExperiencePagerSlaveInfo{user_defined_list=[], sub_list=[]}.
     */
    @Override
    public String toString() {
        return "ExperiencePagerSlaveInfo{" +
                "user_defined_list=" + user_defined_list +
                ", sub_list=" + sub_list +
                '}';
    }

    public List<CustomTag> getSub_list() {
        return sub_list;
    }

    public List<CustomTag> getUser_defined_list() {
        return user_defined_list;
    }

    public void setSub_list(List<CustomTag> sub_list) {
        this.sub_list = sub_list;
    }

    public void setUser_defined_list(List<CustomTag> user_defined_list) {
        this.user_defined_list = user_defined_list;
    }
}
