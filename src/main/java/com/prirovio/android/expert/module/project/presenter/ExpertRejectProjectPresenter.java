/*
 * Sends an expert's rejection of a task, with its reason, and reports whether the server answered
 * OK. rejectTask tags the ProjectService request with TASK_CODE_REJECT_TASK, and onTaskCompleted
 * maps that code to onProjectRejectCompleted.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

/**
 * 专家拒绝任务的Presenter
 */
public class ExpertRejectProjectPresenter extends SimplePresenter<ExpertRejectProjectPresenter.ExpertRejectProjectCallback> {

    /**
     * Built with dataCallback, which can be read here because field initializers run after the
     * SimplePresenter constructor.
     */
    private ProjectService  projectService = new ProjectService(dataCallback);

    public static final int TASK_CODE_REJECT_TASK = 0; //拒绝任务

    public ExpertRejectProjectPresenter(ExpertRejectProjectCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_REJECT_TASK:
                // Success is solely a ResponseCode.OK reply; no body is read.
                viewCallback.onProjectRejectCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 拒绝任务
     * @param taskId 任务id
     * @param reason 拒绝理由
     * @param otherReasonDetail 其他拒绝理由
     */
    public void rejectTask(String taskId, String reason, String otherReasonDetail) {
        // Tag first so the completed result matches this presenter's switch.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_REJECT_TASK));
        projectService.rejectTask(taskId, reason, otherReasonDetail);
    }

    public interface ExpertRejectProjectCallback extends ViewBaseInterface {

        /**
         * 项目拒绝完成
         * @param isSuccess 拒绝是否成功
         */
        void onProjectRejectCompleted(boolean isSuccess);
    }

}
