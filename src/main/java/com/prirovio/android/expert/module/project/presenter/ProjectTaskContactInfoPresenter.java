/*
 * Loads the contact details of one project task and hands the view either that task or a failure.
 * loadContactInfo tags the service's next request with its task code and starts it with
 * dataCallback. onTaskCompleted routes the result to loadContactInfoCompleted, which takes the
 * ProjectTask out of the result's data bundle.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

public class ProjectTaskContactInfoPresenter extends SimplePresenter<ProjectTaskContactInfoPresenter.ProjectTaskContactInfoCallback>{

    public static final int TASK_CODE_LOAD_CONTACT_INFO = 1;

    private ProjectService projectService;

    public interface ProjectTaskContactInfoCallback extends ViewBaseInterface {
        void onLoadContactInfoCompleted(boolean isSuccess, ProjectTask projectTask);
    }

    public ProjectTaskContactInfoPresenter(ProjectTaskContactInfoCallback viewCallback) {
        super(viewCallback);
        projectService = new ProjectService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Results with any other task code are ignored.
        switch (result.getTaskCode()) {
            case TASK_CODE_LOAD_CONTACT_INFO:
                loadContactInfoCompleted(result);
                break;
        }
    }

    public void loadContactInfo(String projectTaskId) {
        // The task code must be set before loadContactInfo so the result is routed back to
        // loadContactInfoCompleted.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_CONTACT_INFO));
        projectService.loadContactInfo(projectTaskId, dataCallback);
    }

    public void loadContactInfoCompleted(DataTaskResult result) {
        // Success requires both ResponseCode.OK and a non-null "projectTask" entry. Otherwise the
        // view gets false and null, so it never receives true with a null task.
        if (result.getResponseCode() == ResponseCode.OK && result.getData().getSerializable("projectTask") != null) {
            ProjectTask projectTask = (ProjectTask)result.getData().getSerializable("projectTask");
            viewCallback.onLoadContactInfoCompleted(true, projectTask);
        } else {
            viewCallback.onLoadContactInfoCompleted(false, null);
        }
    }
}
