/*
 * Fetches the service-team information for one project and passes it to the view. The project id
 * goes to the service unchanged, and each request ends in one onLoadTeamDataCompleted call
 * carrying either true and the team, or false and null.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.project_new.model.ProjectTeam;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 服务团队
 */

public class ProjectDetailTeamPresenter extends SimplePresenter<ProjectDetailTeamPresenter.ProjectDetailTeamCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);

    public interface ProjectDetailTeamCallback extends ViewBaseInterface{
        void onLoadTeamDataCompleted(boolean success, ProjectTeam data);
    }

    public ProjectDetailTeamPresenter(ProjectDetailTeamCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * On failure the error code and message are discarded, and only the false flag and a null team
     * reach the view.
     */
    public void onLoadServiceTeamData(ObserveManager.Unsubscribable unsubscribable, String projectId){
        mService.getProjectTeamInfo(projectId)
                .exec()
                .onSucceed(value -> viewCallback.onLoadTeamDataCompleted(true, value))
                .onFail((code, msg) -> viewCallback.onLoadTeamDataCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Left empty; the team result is delivered by the handlers above.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
