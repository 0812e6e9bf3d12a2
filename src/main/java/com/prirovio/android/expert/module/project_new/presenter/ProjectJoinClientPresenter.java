/*
 * Loads the participating client employees for a recommendation and sends a feedback record for a
 * project, both through the same service proxy. Each method ends in one callback with a success
 * flag. The loader also passes the employee list, or null when the request fails.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectEmployee;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class ProjectJoinClientPresenter extends SimplePresenter<ProjectJoinClientPresenter.ProjectJoinClientCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);
    public interface ProjectJoinClientCallback extends ViewBaseInterface{
        void onLoadJoinClientListCompleted(boolean success, List<ProjectEmployee> data);
        void onSubmitChangeMsgCompleted(boolean success);
    }

    public ProjectJoinClientPresenter(ProjectJoinClientCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * The id is a String here, although ProjectDetailInterviewPresenter takes recommendation ids
     * as int; it is forwarded unchanged.
     */
    public void onLoadJoinClientList(ObserveManager.Unsubscribable unsubscribable, String recommendId){
        mService.getProjectJoinInfo(recommendId)
                .exec()
                .onSucceed(value -> viewCallback.onLoadJoinClientListCompleted(true, value))
                .onFail((code, msg) -> viewCallback.onLoadJoinClientListCompleted(false, null))
                .subscribe(unsubscribable);
    }


    public void commitFeedbackChangeMsg(ObserveManager.Unsubscribable unsubscribable, String projectId){
        // Sends the fixed first value 2 together with the project id and three empty strings. Only
        // the project id varies between calls, and the outcome reaches the view as a flag alone.
        mService.sendFeedback(2, projectId, "", "", "").exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                viewCallback.onSubmitChangeMsgCompleted(true);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onSubmitChangeMsgCompleted(false);
            }
        }).subscribe(unsubscribable);
    }
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
