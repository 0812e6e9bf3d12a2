/*
 * Submits a text suggestion for a recommendation and reports only whether the submission
 * succeeded. Unlike the other presenters in this package, it uses IProjectService from the project
 * module rather than ProjectService, created the same way through KSRetrofit.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.service.IProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 项目进行中点击推荐人弹出的提交建议页面的presenter
 */

public class RecommendAdvicePresenter extends SimplePresenter<RecommendAdvicePresenter.RecommendAdviceCallback> {

    private IProjectService mService = KSRetrofit.create(IProjectService.class);

    public interface RecommendAdviceCallback extends ViewBaseInterface{
        void onCommitCompleted(boolean success);
    }

    public RecommendAdvicePresenter(RecommendAdviceCallback viewCallback) {
        super(viewCallback);
    }

    public void commitProjectAdvise(ObserveManager.Unsubscribable unsubscribable,String context, int recommendId){
        // The text and the recommendation id go to the service unchanged. The returned value and
        // any error message are ignored, so the view receives a bare true or false.
        mService.commitProjectAdvise(context, recommendId)
                .exec()
                .onSucceed( (value) -> viewCallback.onCommitCompleted(true))
                .onFail((code, msg) -> viewCallback.onCommitCompleted(false))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
