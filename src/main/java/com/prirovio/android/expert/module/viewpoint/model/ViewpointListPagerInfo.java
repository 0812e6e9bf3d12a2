/*
 * Carries one page of a viewpoint list, together with the tag and industry it belongs to and a
 * list of tags.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ViewpointListPagerInfo extends BaseBean {
    /**
     * Starts empty, while tag_info, industry_info and tag_list start null until set.
     */
    private List<ViewpointDetail> viewpoint_list = new ArrayList<>();
    private ViewpointTagDetail tag_info;
    private IndustryDetail industry_info;
    /**
     * Unlike viewpoint_list, this has no default list, so readers must handle null.
     */
    private List<ViewpointTagDetail> tag_list;

    @Override
    public String toString() {
        return "ViewpointListPagerInfo{" +
                "viewpoint_list=" + viewpoint_list +
                ", tag_info=" + tag_info +
                ", industry_info=" + industry_info +
                ", tag_list=" + tag_list +
                '}';
    }

    public IndustryDetail getIndustry_info() {
        return industry_info;
    }

    public ViewpointTagDetail getTag_info() {
        return tag_info;
    }

    public List<ViewpointTagDetail> getTag_list() {
        return tag_list;
    }

    public List<ViewpointDetail> getViewpoint_list() {
        return viewpoint_list;
    }

    public void setIndustry_info(IndustryDetail industry_info) {
        this.industry_info = industry_info;
    }

    public void setTag_info(ViewpointTagDetail tag_info) {
        this.tag_info = tag_info;
    }

    public void setTag_list(List<ViewpointTagDetail> tag_list) {
        this.tag_list = tag_list;
    }

    public void setViewpoint_list(List<ViewpointDetail> viewpoint_list) {
        this.viewpoint_list = viewpoint_list;
    }
}
