/*
 * Loads and deletes the user's work experiences through UserService. Each request is tagged with a
 * task code, which onTaskCompleted uses to route the result back to the view. A list load reports
 * success whenever a list was parsed; a delete reports success only for ResponseCode.OK.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.List;

public class WorkingExperienceListPresenter extends SimplePresenter<WorkingExperienceListPresenter.WorkingExperienceListCallback> {

    private UserService userService = new UserService(dataCallback);

    public WorkingExperienceListPresenter(WorkingExperienceListCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        int taskCode = taskResult.getTaskCode();
        switch (taskCode) {
            case TASK_CODE_WORKING_EXPERIENCE_LIST:
                // A null list is treated as failure. An empty list still counts as success, so the
                // view must handle zero items.
                List<WorkExperience> workExperiences = taskResult.getResultList(WorkExperience.class);
                viewCallback.onGetWorkingExperienceCompleted(workExperiences != null, workExperiences);
                break;
            case TASK_CODE_WORKING_EXPERIENCE_DELETED:
                viewCallback.onDeleteExperienceCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public static final int TASK_CODE_WORKING_EXPERIENCE_LIST = 1;
    /**
     * These codes only need to be distinct within this presenter, because its UserService reports
     * only to this presenter's dataCallback.
     */
    public static final int TASK_CODE_WORKING_EXPERIENCE_DELETED = 2;

    public void getWorkingExperienceList() {
        // Set the task code first; without it the result would match neither case and the view
        // would never be notified.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_WORKING_EXPERIENCE_LIST));
        userService.getWorkingExperience();
    }

    public void deleteExperience(int experienceId){
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_WORKING_EXPERIENCE_DELETED));
        userService.deleteExperience(experienceId);
    }

    public interface WorkingExperienceListCallback extends ViewBaseInterface {
        void onGetWorkingExperienceCompleted(boolean success, List<WorkExperience> dataList);
        void onDeleteExperienceCompleted(boolean success);
    }
}
