/*
 * Wraps a list of ProjectInfo together with an int rating_count, and is the reply type of
 * ProjectService.getProjectCompletedList.
 */
package com.prirovio.android.expert.module.project_new.model;

import java.util.ArrayList;
import java.util.List;

public class ProjectStatusPagerInfo {

    private int rating_count;
    /**
     * Starts as an empty ArrayList, so getProject_list returns a list rather than null unless
     * setProject_list is given null.
     */
    private List<ProjectInfo> project_list = new ArrayList<>();


    @Override
    public String toString() {
        // The list prints through each element's toString, giving e.g.
        // project_list=[ProjectInfo{...}].
        return "ProjectStatusPagerInfo{" +
                "rating_count=" + rating_count +
                ", project_list=" + project_list +
                '}';
    }

    public List<ProjectInfo> getProject_list() {
        return project_list;
    }

    public int getRating_count() {
        return rating_count;
    }

    public void setProject_list(List<ProjectInfo> project_list) {
        this.project_list = project_list;
    }

    public void setRating_count(int rating_count) {
        this.rating_count = rating_count;
    }
}
