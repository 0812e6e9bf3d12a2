/*
 * Fetches completed tasks one page at a time and reports the list and a consultant total to
 * CompletedTaskListCallback. getCompletedTask stores the offset and tags the ProjectService
 * request with TASK_CODE_GET_COMPLETED_TASK. It then passes sortby, offset and the inherited
 * pageSize. onTaskCompleted routes the tagged result to onGetCompletedTaskComplete, which reads
 * the list and count from the result's data bundle.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.List;

/**
 * 加载已完结的任务
 */
public class CompletedTaskListPresenter extends SimplePresenter<CompletedTaskListPresenter.CompletedTaskListCallback> {

    public static final int TASK_CODE_GET_COMPLETED_TASK = 1;       //获取完成的项目

    public ProjectService projectService = new ProjectService();
    /**
     * Offset of the latest request; 0 marks the reply as the first page.
     */
    private int offset;

    public CompletedTaskListPresenter(CompletedTaskListCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_GET_COMPLETED_TASK:
                onGetCompletedTaskComplete(taskResult);
                break;
        }
    }

    public interface CompletedTaskListCallback extends ViewBaseInterface {

        void onGetCompletedTaskComplete(boolean isSuccess, boolean isFirstPage, List<ProjectTask> projectTaskList, int consultant_total);
    }

    /**
     * 获取已完结的任务
     */
    public void getCompletedTask(String sortby, int offset) {
        this.offset = offset;
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_COMPLETED_TASK));
        projectService.getCompletedTask(sortby, offset, pageSize, dataCallback);
    }

    private void onGetCompletedTaskComplete(DataTaskResult taskResult) {
        // Because of the && order, the data bundle is read only after the response code is OK.
        // Success also needs a non-null projectTaskList entry; an empty list still counts as
        // success.
        if (taskResult.getResponseCode() == ResponseCode.OK && taskResult.getData().getSerializable("projectTaskList") != null) {
            List<ProjectTask> projectTaskList = (List<ProjectTask>) taskResult.getData().getSerializable("projectTaskList");
            // Taken from the bundle's consultant_count_noaccessdb entry and forwarded unchanged.
            int consultant_total = taskResult.getData().getInt("consultant_count_noaccessdb");
            viewCallback.onGetCompletedTaskComplete(true, offset == 0, projectTaskList, consultant_total);
        } else {
            // Failure passes a null list and a total of 0.
            viewCallback.onGetCompletedTaskComplete(false, offset == 0, null, 0);
        }
    }
}
