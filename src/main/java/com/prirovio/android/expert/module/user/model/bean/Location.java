/*
 * Pairs a province name with a boolean status flag, each behind a plain getter and setter. The
 * flag reads false and the name null until set.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Location extends BaseBean {
    private boolean location_status;
    private String province_name;

    public String getProvince_name() {
        return province_name;
    }

    public boolean isLocation_status() {
        return location_status;
    }

    public void setLocation_status(boolean location_status) {
        this.location_status = location_status;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}
