/*
 * Sends two kinds of project evaluations to the service and reports each result as a bare success
 * flag. onCommentPrirovio posts a text and a score for a project. onCommentExpertOrClient posts a
 * task-level evaluation with node, task type, status and two scores. Each has its own callback
 * method, and neither passes server data or error text back to the view.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 项目流程中各评价页面的presenter
 */

public class ProjectCommentPresenter extends SimplePresenter<ProjectCommentPresenter.ProjectCommentCallback> {

    /**
     * Service proxy shared by both submission methods.
     */
    private ProjectService mService = KSRetrofit.create(ProjectService.class);

    public interface ProjectCommentCallback extends ViewBaseInterface{
        void onCommentExpertAndClientCompleted(boolean success);
        void onCommentPrirovioCompleted(boolean success);
    }

    public ProjectCommentPresenter(ProjectCommentCallback viewCallback) {
        super(viewCallback);
    }

    public void onCommentPrirovio(ObserveManager.Unsubscribable unsubscribable, String projectId, String context, float score){
        mService.commitProjectComment(projectId, context, score)
                .exec()
                .onSucceed(value -> viewCallback.onCommentPrirovioCompleted(true))
                .onFail((code, msg) -> viewCallback.onCommentPrirovioCompleted(false))
                .subscribe(unsubscribable);
    }

    /**
     * This method takes score before miniScore, but hands miniScore before score to
     * commitProjectTaskComment. A call with score 4.5f and miniScore 3.0f therefore sends 3.0 and
     * then 4.5 in the service's argument order.
     */
    public void onCommentExpertOrClient(ObserveManager.Unsubscribable unsubscribable, int projectId, int evaluationNode, int taskType, int status, float score, float miniScore, String context){
        // projectId is an int here but a String in onCommentPrirovio, so the two comment paths
        // address projects differently.
        mService.commitProjectTaskComment(projectId, evaluationNode, taskType, status, miniScore, score, context)
                .exec()
                .onSucceed(value -> viewCallback.onCommentExpertAndClientCompleted(true))
                .onFail((code, msg) -> viewCallback.onCommentExpertAndClientCompleted(false))
                .subscribe(unsubscribable);
    }

    /**
     * Left empty; results reach the view only through the handlers chained in the two methods
     * above.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
