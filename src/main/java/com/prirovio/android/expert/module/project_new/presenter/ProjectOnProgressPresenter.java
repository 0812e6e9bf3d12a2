/*
 * Loads a list of projects through getProjectCompletedList with the fixed value "1" and hands the
 * result to the view. Each request ends in one onLoadProgressCompleted call, either true with the
 * pager data or false with null.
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
 * 进行中的项目
 */

public class ProjectOnProgressPresenter extends SimplePresenter<ProjectOnProgressPresenter.ProjectOnProgressCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);

    public interface ProjectOnProgressCallback extends ViewBaseInterface{
        void onLoadProgressCompleted(boolean success, ProjectStatusPagerInfo data);
    }

    public ProjectOnProgressPresenter(ProjectOnProgressCallback viewCallback) {
        super(viewCallback);
    }

    public void loadOnProgress(ObserveManager.Unsubscribable unsubscribable){
        // The same service method is called by other presenters with "2" and "3". Only this
        // literal selects which list comes back here, and no paging or refresh parameters are
        // sent.
        mService.getProjectCompletedList("1")
                .exec()
                .onSucceed(value -> viewCallback.onLoadProgressCompleted(true, value))
                .onFail((code, msg) -> viewCallback.onLoadProgressCompleted(false, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
