/*
 * Loads the expert's task list in pages of 10 and reports each page to ExpertProjectListCallback.
 * loadExpertProjectList records the offset and tags the ProjectService request with
 * TASK_CODE_LOAD_EXPERT_TASK. onTaskCompleted can then pass the result to
 * loadExpertProjectListCompleted, which reads the list from the result's data bundle.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.List;

/**
 * 专家端：拿到任务后，展示任务列表的Presenter
 */
public class ExpertProjectListPresenter extends SimplePresenter<ExpertProjectListPresenter.ExpertProjectListCallback> {

    private ProjectService projectService   = new ProjectService();

    public static final int TASK_CODE_LOAD_EXPERT_TASK = 1; //加载专家的任务列表

    private int pageSize = 10;
    /**
     * Offset of the latest request; 0 means the reply refreshes the first page.
     */
    private int offset;

    public ExpertProjectListPresenter(ExpertProjectListCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_LOAD_EXPERT_TASK:
                //加载专家任务列表完成
                loadExpertProjectListCompleted(taskResult);
                break;
        }
    }

    /**
     * 加载专家任务列表
     * @param offset 当前页
     */
    public void loadExpertProjectList(int offset) {
        this.offset = offset;
        // The task code must be set before the service call so that the reply matches the switch
        // in onTaskCompleted.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_EXPERT_TASK));
        projectService.loadExpertProjectTaskList(offset, pageSize, dataCallback);
    }

    /**
     * 加载专家任务列表完成
     * @param taskResult 返回的结果
     */
    private void loadExpertProjectListCompleted(DataTaskResult taskResult) {
        // Success depends only on a projectTaskList entry being present, and the response code is
        // not consulted here. An empty list therefore counts as success, and failure passes null.
        if (taskResult.getData().getSerializable("projectTaskList") != null) {
            viewCallback.onLoadExpertTaskCompleted(true, offset == 0, (List<ProjectTask>) taskResult.getData().getSerializable("projectTaskList"));
        } else {
            viewCallback.onLoadExpertTaskCompleted(false, offset == 0, null);
        }
    }

    public interface ExpertProjectListCallback extends ViewBaseInterface {
        void onLoadExpertTaskCompleted(boolean isSuccess, boolean isFirstPage, List<ProjectTask> projectTasks);
    }

}
