/*
 * Loads the survey section of a project's detail and reports it to the view.
 * onLoadProjectDetailSurvey sends the project id to the service and produces a single
 * onLoadProjectDeatilSurveyCompleted call, either true with the returned data or false with null.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectDetailSurvey;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 项目详情------项目详情----项目调研
 */

public class ProjectDetailSurveyPresenter extends SimplePresenter<ProjectDetailSurveyPresenter.ProjectDetailSurveyCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);
    public interface ProjectDetailSurveyCallback extends ViewBaseInterface{
        void onLoadProjectDeatilSurveyCompleted(boolean success, ProjectDetailSurvey data);
    }

    public ProjectDetailSurveyPresenter(ProjectDetailSurveyCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * The error code and message from the failure handler are dropped, so the view must treat null
     * data as a failed load.
     */
    public void onLoadProjectDetailSurvey(ObserveManager.Unsubscribable unsubscribable, String projectId){
        mService.getprojectDetailSurvey(projectId)
                .exec()
                .onSucceed(value -> viewCallback.onLoadProjectDeatilSurveyCompleted(true, value))
                .onFail((code, msg) -> viewCallback.onLoadProjectDeatilSurveyCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Left empty; results come back through the handlers in onLoadProjectDetailSurvey.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
