/*
 * Drives an expert's task detail screen: loading the task, loading the list of communication types
 * and accepting the task. Before it is sent, each request is tagged with one of four task codes
 * and goes through ProjectService or ExpertService. Both services are built with the same
 * dataCallback, so onTaskCompleted tells the replies apart by code and calls the matching
 * ExpertTaskDetailCallback method. Detail and type list succeed when a result could be parsed;
 * accept and reject succeed on a ResponseCode.OK reply.
 */
package com.prirovio.android.expert.module.project.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.ArrayList;
import java.util.List;

public class ExpertTaskDetailPresenter extends SimplePresenter<ExpertTaskDetailPresenter.ExpertTaskDetailCallback> {
    public static final int TASK_CODE_GET_EXPERT_TASK_DETAIL = 1;       //获取项目详情
    public static final int TASK_CODE_GET_COMMUNICATION_TYPE_LIST = 2;  //获取交流类型列表
    public static final int TASK_CODE_ACCEPT_TASK = 3;                  //接受项目
    public static final int TASK_CODE_REJECT_TASK = 4;                  //拒绝项目

    /**
     * Both services report to the same dataCallback, so the task code, not the service, decides
     * which branch handles a result.
     */
    private ProjectService projectService = new ProjectService(dataCallback);
    private ExpertService expertService = new ExpertService(dataCallback);

    public ExpertTaskDetailPresenter(ExpertTaskDetailCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_GET_EXPERT_TASK_DETAIL:
                ProjectTask expertTaskDetail = taskResult.getResultObject(ProjectTask.class);
                viewCallback.onGetExpertTaskDetailCompleted(expertTaskDetail != null, expertTaskDetail);
                break;
            case TASK_CODE_GET_COMMUNICATION_TYPE_LIST:
                // The types arrive as plain strings; an empty list still counts as success.
                ArrayList<String> types = taskResult.getResultList(String.class);
                viewCallback.onGetCommunicationTypeListCompleted(types != null, types);
                break;
            case TASK_CODE_ACCEPT_TASK:
                viewCallback.onAcceptedTaskCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
            // Only the response code decides whether a rejection succeeded.
            case TASK_CODE_REJECT_TASK:
                viewCallback.onRejectTaskCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public interface ExpertTaskDetailCallback extends ViewBaseInterface {

        void onGetExpertTaskDetailCompleted(boolean success, ProjectTask projectTask);

        void onGetCommunicationTypeListCompleted(boolean success, List<String> types);

        void onAcceptedTaskCompleted(boolean success);

        void onRejectTaskCompleted(boolean success);

    }

    /**
     * 获取项目详情
     */
    public void getExpertTaskDetail(String taskId) {
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_EXPERT_TASK_DETAIL));
        projectService.getExpertTaskDetail(taskId, dataCallback);
    }

    /**
     * 获取交流类型列表
     */
    public void getCommunicationTypeList() {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_COMMUNICATION_TYPE_LIST));
        expertService.getCommunicationTypeList();
    }

    /**
     * 接受任务
     */
    public void acceptTask(String taskId, String contactType, String communcationType) {
        // Stops only when both values are empty; one filled value is enough. For example, an empty
        // contactType with a non-empty communcationType still sends the request, while two empty
        // values show a toast and send nothing.
        if (TextUtils.isEmpty(contactType) && TextUtils.isEmpty(communcationType)) {
            viewCallback.showToast("请确认交流细节");
            return;
        }
        // Tagged with TASK_CODE_ACCEPT_TASK so the reply reaches onAcceptedTaskCompleted.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_ACCEPT_TASK));
        projectService.acceptTask(taskId, contactType, communcationType);
    }
}
