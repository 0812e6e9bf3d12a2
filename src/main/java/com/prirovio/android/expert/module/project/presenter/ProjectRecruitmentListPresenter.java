/*
 * Loads one page of recruitments for an industry and tells the view whether the load worked and
 * whether it was the first page. loadProjectRecruitment records the requested offset, tags the
 * request with its task code and starts it. The result returns through onTaskCompleted, which
 * compares the stored offset with 0.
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

public class ProjectRecruitmentListPresenter extends SimplePresenter<ProjectRecruitmentListPresenter.ProjectRecruitmentListCallback> {

    public static final int TASK_CODE_LOAD_RECRUITMENT_LIST = 1;

    private ProjectService projectService;

    /**
     * This holds the offset of the latest request and is read when its result arrives to set
     * isFirstPage.
     */
    private int offset;

    public interface ProjectRecruitmentListCallback extends ViewBaseInterface {
        void onLoadProjectRecruitmentCompleted(boolean isSuccess, boolean isFirstPage, List<Recruitment> recruitments);
    }

    public ProjectRecruitmentListPresenter(ProjectRecruitmentListCallback viewCallback) {
        super(viewCallback);
        projectService = new ProjectService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_LOAD_RECRUITMENT_LIST:
                onLoadProjectRecruitmentCompleted(result);
                break;
        }

    }

    public void loadProjectRecruitment(String industryId, int offset) {
        // The offset is stored before the request so the completion handler can tell page one from
        // later pages; for example, offset 10 gives isFirstPage false. If two loads overlap, the
        // handler sees the later offset.
        this.offset = offset;
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_RECRUITMENT_LIST));
        projectService.loadChances(industryId, offset, pageSize);
    }

    private void onLoadProjectRecruitmentCompleted(DataTaskResult result) {
        ArrayList<Recruitment> recruitments = result.getResultList(Recruitment.class);
        // A null list means failure; an empty list is passed on as a successful page.
        viewCallback.onLoadProjectRecruitmentCompleted(recruitments != null, offset == 0, recruitments);
    }

}
