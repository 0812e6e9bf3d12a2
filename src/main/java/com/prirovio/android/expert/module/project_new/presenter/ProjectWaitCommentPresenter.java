/*
 * Loads a project list through getProjectCompletedList with the fixed value "3" and reports it to
 * the view. The caller's isRefresh flag is echoed in both the success and the failure callbacks.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.project_new.model.ProjectStatusPagerInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 待评价项目
 */

public class ProjectWaitCommentPresenter extends SimplePresenter<ProjectWaitCommentPresenter.ProjectWaitCommentCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);
    public interface ProjectWaitCommentCallback extends ViewBaseInterface{
        void onProjectListCompleted(boolean success, boolean isRefresh, ProjectStatusPagerInfo data);
    }

    public ProjectWaitCommentPresenter(ProjectWaitCommentCallback viewCallback) {
        super(viewCallback);
    }

    public void loadProjectCompletedList(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh){
        // isRefresh never reaches the server, so a refresh and a non-refresh call send identical
        // requests. Any difference on screen comes from how the view handles the echoed flag.
        mService.getProjectCompletedList("3")
                .exec()
                .onSucceed(value -> viewCallback.onProjectListCompleted(true, isRefresh, value))
                .onFail((code, msg) -> viewCallback.onProjectListCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }

    /**
     * Left empty; results arrive through the handlers in loadProjectCompletedList.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
