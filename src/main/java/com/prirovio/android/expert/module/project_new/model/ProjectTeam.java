/*
 * Groups a project's comment list, a single my_comment, an employee list and an int rating_right,
 * and is the reply type of ProjectService.getProjectTeamInfo. The getters return the stored lists
 * themselves, so adding to a returned list changes this object.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectTeam extends BaseBean {

    private int rating_right;
    /**
     * Both lists start empty rather than null while my_comment starts null, so callers need a null
     * check only for my_comment and for any list replaced through a setter.
     */
    private List<ProjectComment> comment = new ArrayList<>();
    private ProjectComment my_comment;
    private List<ProjectEmployee> employees = new ArrayList<>();

    @Override
    public String toString() {
        return "ProjectTeam{" +
                "rating_right=" + rating_right +
                ", comment=" + comment +
                ", my_comment=" + my_comment +
                ", employees=" + employees +
                '}';
    }

    public List<ProjectComment> getComment() {
        return comment;
    }

    public List<ProjectEmployee> getEmployees() {
        return employees;
    }

    public ProjectComment getMy_comment() {
        return my_comment;
    }

    public int getRating_right() {
        return rating_right;
    }

    public void setComment(List<ProjectComment> comment) {
        this.comment = comment;
    }

    public void setEmployees(List<ProjectEmployee> employees) {
        this.employees = employees;
    }

    public void setMy_comment(ProjectComment my_comment) {
        this.my_comment = my_comment;
    }

    public void setRating_right(int rating_right) {
        this.rating_right = rating_right;
    }
}
