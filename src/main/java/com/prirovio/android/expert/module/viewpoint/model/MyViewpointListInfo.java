/*
 * Wraps a list of viewpoint details for the user's own viewpoint lists.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MyViewpointListInfo extends BaseBean {
    /**
     * Starts as an empty list, so readers get no null here unless the setter is passed null.
     */
    private List<ViewpointDetail> viewpoint_list = new ArrayList<>();

    @Override
    public String toString() {
        return "MyViewpointListInfo{" +
                "viewpoint_list=" + viewpoint_list +
                '}';
    }

    public List<ViewpointDetail> getViewpoint_list() {
        return viewpoint_list;
    }

    public void setViewpoint_list(List<ViewpointDetail> viewpoint_list) {
        this.viewpoint_list = viewpoint_list;
    }
}
