/*
 * Loads the project list selected by the fixed value "2" and reports it to the view as a
 * ProjectStatusPagerInfo. The isRefresh flag is never sent to the service. It is captured by both
 * handlers and echoed back, so the view learns which kind of load each result belongs to.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.project_new.model.ProjectStatusPagerInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ProjectOnCompletedPresenter extends SimplePresenter<ProjectOnCompletedPresenter.ProjectOnCompletedCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);
    public interface ProjectOnCompletedCallback extends ViewBaseInterface{
        void onProjectListCompleted(boolean success, boolean isRefresh, ProjectStatusPagerInfo data);
    }

    public ProjectOnCompletedPresenter(ProjectOnCompletedCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * Every call requests the same data regardless of isRefresh. For example, a call with
     * isRefresh false sends "2" just as a refresh does, and only the callback's second argument
     * differs.
     */
    public void loadProjectCompletedList(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh){
        mService.getProjectCompletedList("2")
                .exec()
                .onSucceed(value -> viewCallback.onProjectListCompleted(true, isRefresh, value))
                .onFail((code, msg) -> viewCallback.onProjectListCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
