/*
 * Loads a project's progress (its task list plus a summary) and its progress notice through
 * ProjectService, then reports each outcome to the view callback. Each public load method first
 * tags the service's next request with a task code and then starts it with dataCallback. The
 * result comes back through onTaskCompleted, which routes it by that code to the matching private
 * handler.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目进展Presenter
 */
public class ProjectProgressPresenter extends SimplePresenter<ProjectProgressPresenter.ProjectProgressCallback> {
    /**
     * These codes are what onTaskCompleted switches on; they only need to differ from each other
     * within this presenter.
     */
    public static final int TASK_CODE_LOAD_PROJECT_PROGRESS = 1;
    public static final int TASK_CODE_LOAD_LOAD_PROJECT_NOTICE = 2;

    private ProjectService projectService;
    private int offset;
    private int pageSize = 10;

    public interface ProjectProgressCallback extends ViewBaseInterface {
        void onProjectProgressLoadComplete(boolean isSuccess, boolean isFirstPage, List<ProjectTask> projectTasks,
                                           String project_id, String project_name, int recommend_consultant_count, int complete_task_count);

        void onProjectProgressNoticeLoadComplete(boolean isSuccess, String title, String code, int recommend_consultant_count, int complete_task_count);
    }

    public ProjectProgressPresenter(ProjectProgressCallback viewCallback) {
        super(viewCallback);
        // The service is built without a callback here, so dataCallback is passed on each load
        // call instead.
        projectService = new ProjectService();
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Results with any other task code are ignored.
        switch (result.getTaskCode()) {
            case TASK_CODE_LOAD_PROJECT_PROGRESS:
                loadProjectProgressComplete(result);
                break;
            case TASK_CODE_LOAD_LOAD_PROJECT_NOTICE:
                loadProjectNoticeComplete(result);
                break;
        }
    }

    public void loadProjectProgress(String projectId) {
        // The task code is set before the request starts, so the result carries the code that
        // routes it to loadProjectProgressComplete.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_PROJECT_PROGRESS));
        projectService.loadProjectProgress(projectId, dataCallback);
    }

    private void loadProjectProgressComplete(DataTaskResult result) {
        ArrayList<ProjectTask> projectTasks = result.getResultList(ProjectTask.class);
        JSONObject json = (JSONObject) result.getData().getSerializable("json");

        // These are the defaults used when the result carries no "json" summary: a null id and
        // name, and zero counts.
        String project_id = null;
        String project_name = null;
        int recommend_consultant_count = 0;
        int complete_task_count = 0;
        if (json != null) {
            project_id = json.getString("project_id");
            project_name = json.getString("project_name");
            // The view receives the counts under shorter parameter names
            // (recommend_consultant_count, complete_task_count).
            recommend_consultant_count = json.getInteger("recommended_consultant_count");
            complete_task_count = json.getInteger("completed_task_count");
        }
        // Success here only means a task list was returned, so the summary fields may still hold
        // their defaults.
        viewCallback.onProjectProgressLoadComplete(projectTasks != null, offset == 0, projectTasks, project_id, project_name
                , recommend_consultant_count, complete_task_count);
    }

    public void loadProjectNotice(String projectId) {
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_LOAD_PROJECT_NOTICE));
        projectService.loadProjectProgressNotice(projectId, dataCallback);
    }

    private void loadProjectNoticeComplete(DataTaskResult result) {
        // Only a ResponseCode.OK result reaches the view callback, with the title and code read
        // from "project_title" and "project_code".
        if (result.getResponseCode() == ResponseCode.OK) {
            viewCallback.onProjectProgressNoticeLoadComplete(true, result.getData().getString("project_title"),
                    result.getData().getString("project_code"), result.getData().getInt("recommended_consultant_count"),
                    result.getData().getInt("completed_task_count"));
        } else {
            // On any other response code the view gets only this toast, so
            // onProjectProgressNoticeLoadComplete is never called with isSuccess false.
            viewCallback.showToast("加载失败");
        }

    }

}
