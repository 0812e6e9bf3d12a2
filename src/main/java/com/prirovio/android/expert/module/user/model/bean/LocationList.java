/*
 * Bundles a list of Location entries with two strings, province_like and city_like, each held as
 * given with no filtering applied here.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class LocationList extends BaseBean {
    private String province_like;
    private String city_like;
    private List<Location> list;

    public String getCity_like() {
        return city_like;
    }

    /**
     * Returns the stored list itself, not a copy, and null when setList has not been called, so
     * callers should check before iterating.
     */
    public List<Location> getList() {
        return list;
    }

    public String getProvince_like() {
        return province_like;
    }

    public void setCity_like(String city_like) {
        this.city_like = city_like;
    }

    public void setList(List<Location> list) {
        this.list = list;
    }

    public void setProvince_like(String province_like) {
        this.province_like = province_like;
    }
}
