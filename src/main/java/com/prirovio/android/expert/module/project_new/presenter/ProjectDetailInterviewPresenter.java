/*
 * Drives a project interview screen: two loaders fetch interview data, and three actions submit
 * feedback or change a recommendation's status, all through one service proxy. Every method
 * follows one pattern: call the service, run exec, attach a success and a failure handler, then
 * subscribe with the caller's Unsubscribable. Each outcome becomes one callback carrying a success
 * flag. Loaders pass the data or null, while the action methods echo back the id or list position
 * the caller supplied, so the view can tell which item the result belongs to.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.InterviewDataInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectInterView;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class ProjectDetailInterviewPresenter extends SimplePresenter<ProjectDetailInterviewPresenter.ProjectDetailInterviewCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);

    public ProjectDetailInterviewPresenter(ProjectDetailInterviewCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * Loads the combined interview data object; on failure the view receives null instead of any
     * partial data.
     */
    public void loadInterviewAllData(ObserveManager.Unsubscribable unsubscribable, String context){
        mService.loadProjectInterviewListV2(context).exec().onSucceed(new Action1<InterviewDataInfo>() {
            @Override
            public void call(InterviewDataInfo projectInterView) {
                viewCallback.onLoadV2DataCompleted(true, projectInterView);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onLoadV2DataCompleted(false, null);
            }
        }).subscribe(unsubscribable);

    }


    /**
     * Forwards both strings unchanged to the service and reports the returned list, or null when
     * the request fails.
     */
    public void getProjectInterviewList(ObserveManager.Unsubscribable unsubscribable, String context, String type){
        mService.getProjectInteviewList(context, type)
                .exec()
                .onSucceed(value -> viewCallback.onLoadInterviewListCompleted(true, value))
                .onFail((code, msg) -> viewCallback.onLoadInterviewListCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * recommendId is sent to the service and also returned in both callbacks, so the view can
     * match each result to the item it was submitted for.
     */
    public void commitFeedbackAboutInterview(ObserveManager.Unsubscribable unsubscribable, String projectId, String uids, String mobiles, int recommendId, String context){
        mService.sendFeedback(recommendId, projectId, uids, mobiles, context).exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                viewCallback.onSubmitInterviewCompleted(true, recommendId);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String errCode, String msg) {
                viewCallback.onSubmitInterviewCompleted(false, recommendId);
            }
        }).subscribe(unsubscribable);
    }

    /**
     * Sends the fixed status value 1 for the given recommendation. position is never sent to the
     * server and is only echoed back, so the view can update the row at that index.
     */
    public void deleteRecommend(ObserveManager.Unsubscribable unsubscribable, int recommendId, int position){
        mService.updateRecommendStatus(recommendId, 1).exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                viewCallback.onDeleteRecommendCompleted(true, position);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onDeleteRecommendCompleted(false, position);
            }
        }).subscribe(unsubscribable);
    }

    //反馈
    public void commitFeedback(ObserveManager.Unsubscribable unsubscribable, String msg){
        // Passes the user's text as the first argument and an empty string as the second; the
        // result is reported as a flag only.
        mService.commitFeedback(msg, "").exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                viewCallback.onCommitFeedback(true);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onCommitFeedback(false);
            }
        }).subscribe(unsubscribable);
    }

    /**
     * Left empty; this presenter reports through the chained handlers instead.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface ProjectDetailInterviewCallback extends ViewBaseInterface {
        void onLoadInterviewListCompleted(boolean success, List<ProjectInterView> list);
        void onSubmitInterviewCompleted(boolean success, int recommendId);
        void onCommitFeedback(boolean success);
        void onDeleteRecommendCompleted(boolean success, int pos);

        void onLoadV2DataCompleted(boolean success, InterviewDataInfo data);
    }
}
