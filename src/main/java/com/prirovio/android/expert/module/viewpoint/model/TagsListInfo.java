/*
 * Wraps a list of viewpoint tags.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TagsListInfo extends BaseBean {
    /**
     * Starts empty, so the getter returns an empty list rather than null until a setter passes
     * null.
     */
    private List<ViewpointTagDetail> tag_list = new ArrayList<>();

    @Override
    public String toString() {
        return "TagsListInfo{" +
                "tag_list=" + tag_list +
                '}';
    }

    public List<ViewpointTagDetail> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<ViewpointTagDetail> tag_list) {
        this.tag_list = tag_list;
    }
}
