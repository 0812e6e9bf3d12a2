/*
 * Fetches the list of recruitment labels and passes it to the view. getProjectRecruitmentLabels
 * tags the service's next request with TASK_CODE_RECRUITMENT_LABELS and starts it. Because the
 * service was built with dataCallback, the result arrives in onTaskCompleted, which hands the list
 * to the view callback.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.ArrayList;

public class ProjectRecruitmentHomepagePresenter extends SimplePresenter<ProjectRecruitmentHomepagePresenter.ProjectRecruitmentHomepageCallback>{

    public static final int TASK_CODE_RECRUITMENT_LABELS = 1;

    private ProjectService projectService;

    public interface ProjectRecruitmentHomepageCallback extends ViewBaseInterface{

        void onGetRecruitmentLabelCompleted(boolean isSuccess, ArrayList<RecruitmentLabel> recruitmentLabels);
    }

    public ProjectRecruitmentHomepagePresenter(ProjectRecruitmentHomepageCallback viewCallback) {
        super(viewCallback);
        // The service receives dataCallback once here, so its request methods take no callback
        // argument.
        projectService = new ProjectService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Results with any other task code are ignored.
        switch (result.getTaskCode()) {
            case TASK_CODE_RECRUITMENT_LABELS:
                onGetProjectRecruitmentLabelsCompleted(result);
                break;
        }
    }

    public void getProjectRecruitmentLabels() {
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_RECRUITMENT_LABELS));
        projectService.getChanceLabels();
    }

    private void onGetProjectRecruitmentLabelsCompleted(DataTaskResult result) {
        // A null list reports failure, while an empty list still counts as success.
        ArrayList<RecruitmentLabel> recruitmentLabels = result.getResultList(RecruitmentLabel.class);
        viewCallback.onGetRecruitmentLabelCompleted(recruitmentLabels != null, recruitmentLabels);
    }

}
