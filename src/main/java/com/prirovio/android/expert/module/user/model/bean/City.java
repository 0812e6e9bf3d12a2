package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A city of a province (second level of the location list).
 */
public class City extends BaseBean {
    /**
     * Only the name is kept; no id or province is held here.
     */
    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
