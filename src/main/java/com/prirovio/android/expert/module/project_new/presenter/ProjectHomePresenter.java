/*
 * Submits a fixed feedback message for the current user from the project home screen and reports
 * whether the submission succeeded. sendChangeContactMsg builds the message text and sends it
 * through the service's commitFeedback with an empty second argument. It then ends in a single
 * onCommitFeedbackCompleted call with a success flag.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.user.model.bean.UserInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ProjectHomePresenter extends SimplePresenter<ProjectHomePresenter.ProjectHomeCallback> {

    private ProjectService mService = KSRetrofit.create(ProjectService.class);
    public interface ProjectHomeCallback extends ViewBaseInterface{
        void onCommitFeedbackCompleted(boolean success);
    }

    public ProjectHomePresenter(ProjectHomeCallback viewCallback) {
        super(viewCallback);
    }

    public void sendChangeContactMsg(ObserveManager.Unsubscribable unsubscribable){
        // The message is a fixed text followed by the uid read from a newly constructed UserInfo.
        // The user id is therefore obtained when the request is made rather than passed in by the
        // caller.
        mService.commitFeedback("要求变更项目数据查看权限。客户联系人：uid"+new UserInfo().getUid(), "").exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                viewCallback.onCommitFeedbackCompleted(true);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onCommitFeedbackCompleted(false);
            }
        }).subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
