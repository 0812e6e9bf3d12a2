/*
 * Describes one recommended task with a numeric project id, a name and a long taskDate. Every
 * setter returns this for chaining.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 推荐任务
 */
public class ProjectRecommendTask extends BaseBean {
    /**
     * projectId is an int here, while other beans keep project_id as a String, so comparing across
     * them needs a conversion.
     */
    private int projectId;
    private String projectName;
    /**
     * A long that defaults to 0; this class does not interpret it as a time.
     */
    private long taskDate;

    @Override
    public String toString() {
        return "ProjectRecommendTask{" +
                "projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", taskDate=" + taskDate +
                '}';
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getTaskDate() {
        return taskDate;
    }

    public ProjectRecommendTask setProjectId(int projectId) {
        this.projectId = projectId;
        return this;
    }

    public ProjectRecommendTask setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public ProjectRecommendTask setTaskDate(long taskDate) {
        this.taskDate = taskDate;
        return this;
    }
}
