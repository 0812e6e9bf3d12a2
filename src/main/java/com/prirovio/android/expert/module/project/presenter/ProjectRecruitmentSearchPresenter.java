/*
 * Runs a paged text search over recruitments and reports each page to the view.
 * searchProjectRecruitmentByQuery saves the offset, tags the next service request with the search
 * task code and starts it. When the result comes back through onTaskCompleted, the saved offset
 * decides isFirstPage.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.ArrayList;
import java.util.List;

public class ProjectRecruitmentSearchPresenter extends SimplePresenter<ProjectRecruitmentSearchPresenter.ProjectRecruitmentSearchCallback> {

    public static final int TASK_CODE_SEARCH_PROJECT_RECRUITMENT = 1;

    private ProjectService projectService;

    /**
     * This is the offset of the most recent search, kept until its result arrives.
     */
    private int offset;

    public interface ProjectRecruitmentSearchCallback extends ViewBaseInterface {
        void onSearchProjectRecruitment(boolean isSuccess, boolean isFirstPage, List<Recruitment> recruitments);
    }

    public ProjectRecruitmentSearchPresenter(ProjectRecruitmentSearchCallback viewCallback) {
        super(viewCallback);
        projectService = new ProjectService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_SEARCH_PROJECT_RECRUITMENT:
                ArrayList<Recruitment> recruitments = result.getResultList(Recruitment.class);
                // A null list means failure, and offset 0 marks the first page of the query.
                viewCallback.onSearchProjectRecruitment(recruitments != null, offset == 0, recruitments);
                break;
        }
    }

    public void searchProjectRecruitmentByQuery(String query, int offset) {
        // The offset is saved before the request starts; a later call overwrites it even while an
        // earlier result is still pending.
        this.offset = offset;
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SEARCH_PROJECT_RECRUITMENT));
        projectService.searchProjectRecruitmentByQuery(query, offset, pageSize);
    }
}
