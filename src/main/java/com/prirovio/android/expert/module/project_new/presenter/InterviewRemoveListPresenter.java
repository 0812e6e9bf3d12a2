/*
 * Serves an interview list screen for one project: it loads the list data and sends three kinds of
 * write requests, each reported through its own InterviewRemoveListCallback method. All four
 * methods follow one pattern: call ProjectService, run it with exec, map success and failure to a
 * boolean callback, and hand the subscription to the caller's Unsubscribable. None of them waits
 * for another, so the view decides the order.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.InterviewDataInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

public class InterviewRemoveListPresenter extends SimplePresenter<InterviewRemoveListPresenter.InterviewRemoveListCallback> {

    private ProjectService mService;

    public InterviewRemoveListPresenter(InterviewRemoveListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }


    public interface InterviewRemoveListCallback extends ViewBaseInterface{

        void onCommitFeedback(boolean success);

        void onSubmitInterviewCompleted(boolean success);

        void onAddRecommendCompleted(boolean success, int pos);

        void onLoadV2DataCompleted(boolean success, InterviewDataInfo data);
    }


    public void loadInterviewAllData(Unsubscribable unsubscribable, String projectId){
        mService.loadProjectInterviewListV2(projectId)
                .exec()
                .onSucceed(data -> viewCallback.onLoadV2DataCompleted(true, data))
                .onFail((code, message) -> viewCallback.onLoadV2DataCompleted(false, null))
                .subscribe(unsubscribable);
    }


    /**
     * Sends 1 as a fixed first argument ahead of the caller's values. It reports to
     * onSubmitInterviewCompleted, not onCommitFeedback, so the view must listen on that method for
     * this call.
     */
    public void commitFeedbackAboutInterview(Unsubscribable unsubscribable, String className, String
            classID, String score, String comment){
        //反馈评价面试邀约
        mService.sendFeedback(1, className, classID, score, comment)
                .exec()
                .onSucceed(o -> viewCallback.onSubmitInterviewCompleted(true))
                .onFail((code, message) -> viewCallback.onSubmitInterviewCompleted(false))
                .subscribe(unsubscribable);
    }


    /**
     * Sends the caller's content with an empty string as the second argument. The outcome arrives
     * at onCommitFeedback.
     */
    public void commitFeedback(Unsubscribable unsubscribable, String content){
        mService.commitFeedback(content, "")
                .exec()
                .onSucceed(o -> viewCallback.onCommitFeedback(true))
                .onFail((code, message) -> viewCallback.onCommitFeedback(false))
                .subscribe(unsubscribable);
    }


    /**
     * Sends updatedID with a fixed 0 and echoes pos in both outcomes, so the view can update the
     * row at that position. For example, pos 3 comes back as onAddRecommendCompleted(true, 3).
     */
    public void addRecommend(Unsubscribable unsubscribable, int updatedID, final int pos){
        mService.updateRecommendStatus(updatedID, 0)
                .exec()
                .onSucceed(o -> viewCallback.onAddRecommendCompleted(true, pos))
                .onFail((code, message) -> viewCallback.onAddRecommendCompleted(false, pos))
                .subscribe(unsubscribable);
    }



    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
