/*
 * Pairs a list of viewpoints with one headline viewpoint. The class extends nothing, and both
 * fields stay null until their setters run.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import java.util.List;

public class ViewpointList {
    private List<ViewPoint> viewpoints;//观点列表
    private ViewPoint top_viewpoint;//头条观点

    public ViewPoint getTop_viewpoint() {
        return top_viewpoint;
    }

    public List<ViewPoint> getViewpoints() {
        return viewpoints;
    }

    public void setTop_viewpoint(ViewPoint top_viewpoint) {
        this.top_viewpoint = top_viewpoint;
    }

    public void setViewpoints(List<ViewPoint> viewpoints) {
        this.viewpoints = viewpoints;
    }
}
