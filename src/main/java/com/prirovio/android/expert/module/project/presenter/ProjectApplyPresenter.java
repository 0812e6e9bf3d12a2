/*
 * Submits an expert's application for a task with the chosen contact way and type, and reports
 * whether the server answered OK. applyForTask tags the ProjectService request with
 * TASK_CODE_APPLY_FOR_TASK so onTaskCompleted can map the reply to onApplyTaskCompleted.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

/**
 * 直接申请项目的Presenter
 */
public class ProjectApplyPresenter extends SimplePresenter<ProjectApplyPresenter.ProjectApplyCallback> {

    private ProjectService  projectService = new ProjectService(dataCallback);

    public static final int TASK_CODE_APPLY_FOR_TASK = 1; //申请任务

    public ProjectApplyPresenter(ProjectApplyCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_APPLY_FOR_TASK:
                // Only the response code decides success; the reply body is not read.
                viewCallback.onApplyTaskCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 申请任务
     * @param taskId 任务ID
     * @param contactWay 交流方式
     * @param contactType 交流类型
     */
    public void applyForTask(String taskId, String contactWay, String contactType) {
        // No input is checked here, so empty or null values are passed to the service as given.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_APPLY_FOR_TASK));
        projectService.applyForTask(taskId, contactWay, contactType);
    }

    public interface ProjectApplyCallback extends ViewBaseInterface {

        /**
         * 申请项目完成
         * @param isSuccess 是否申请成功
         */
        void onApplyTaskCompleted(boolean isSuccess);
    }

}
