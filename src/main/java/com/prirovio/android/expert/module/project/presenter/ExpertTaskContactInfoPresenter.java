/*
 * Fetches the contact details of one expert task and hands the resulting ProjectTask to
 * ExpertTaskContactInfoCallback. getExpertTaskContactInfo tags the request with
 * TASK_CODE_GET_EXPERT_TASK_CONTACT_INFO and passes dataCallback, so onTaskCompleted routes the
 * reply to onGetExpertTaskContactInfoCompleted.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

/**
 * 专家获取联系方式
 */
public class ExpertTaskContactInfoPresenter extends SimplePresenter<ExpertTaskContactInfoPresenter.ExpertTaskContactInfoCallback> {

    public static final int TASK_CODE_GET_EXPERT_TASK_CONTACT_INFO = 1;     //获取任务联系方式

    /**
     * Created without a callback; dataCallback is passed with each call instead.
     */
    private ProjectService projectService = new ProjectService();

    public ExpertTaskContactInfoPresenter(ExpertTaskContactInfoCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_GET_EXPERT_TASK_CONTACT_INFO:
                onGetExpertTaskContactInfoCompleted(taskResult);
                break;
        }
    }

    public interface ExpertTaskContactInfoCallback extends ViewBaseInterface {

        void onGetExpertTaskContactInfoCompleted(boolean success, ProjectTask projectTask);
    }

    /**
     * 获取任务联系方式
     * @param taskId 任务ID
     */
    public void getExpertTaskContactInfo(String taskId) {
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_EXPERT_TASK_CONTACT_INFO));
        projectService.loadExpertTaskContactInfo(taskId, dataCallback);
    }

    /**
     * 获取联系方式完成
     * @param taskResult 任务结果
     */
    private void onGetExpertTaskContactInfoCompleted(DataTaskResult taskResult) {
        // Success depends only on whether a ProjectTask object could be read, and the response
        // code is not consulted. On failure the callback receives null.
        ProjectTask projectTask = taskResult.getResultObject(ProjectTask.class);

        viewCallback.onGetExpertTaskContactInfoCompleted(projectTask != null, projectTask);

    }

}
