/*
 * Carries the tab setup for the viewpoint home screen: a has_focus flag and the industries that
 * become tabs.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class ViewpointHomeTabInfo extends BaseBean {

    /**
     * has_focus : 0
     * single_industry_list : [{"industry_id":123456,"industry_name":"AI传感"},{"industry_id":123456,"industry_name":"芯片"}]
     */

    private int has_focus;
    /**
     * Has no default and stays null until set; ViewpointHomeFragment calls size() on it after a
     * successful load, and treats has_focus 1 as opening the second tab.
     */
    private List<IndustryDetail> single_industry_list;

    @Override
    public String toString() {
        return "ViewpointHomeTabInfo{" +
                "has_focus=" + has_focus +
                ", single_industry_list=" + single_industry_list +
                '}';
    }

    public int getHas_focus() {
        return has_focus;
    }

    public List<IndustryDetail> getSingle_industry_list() {
        return single_industry_list;
    }

    public void setHas_focus(int has_focus) {
        this.has_focus = has_focus;
    }

    public void setSingle_industry_list(List<IndustryDetail> single_industry_list) {
        this.single_industry_list = single_industry_list;
    }
}
