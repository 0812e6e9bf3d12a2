/*
 * Sends a report rating and comment through a ResearchProductService made by KSRetrofit and
 * reports the outcome to the view as a single boolean. The inherited onTaskCompleted hook does
 * nothing here; results reach the view only through commitEvaluate's own success and failure
 * handlers.
 */
package com.prirovio.android.expert.module.research.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.research.model.service.ResearchProductService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ResearchCommentPresenter extends SimplePresenter<ResearchCommentPresenter.ResearchCommentCallback> {

    private ResearchProductService mService = KSRetrofit.create(ResearchProductService.class);

    public ResearchCommentPresenter(ResearchCommentCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * 提交报告评价
     */
    public void commitEvaluate(ObserveManager.Unsubscribable unsubscribable, int pd_id, int rating, String content){
        // Both outcomes report to the view; the fragment leaves its editing state only on success.
        mService.queryEvaluatePurchase(pd_id, rating, content).exec()
                .onSucceed(data -> {
                    // The response data is not read; only the fact of success is passed on.
                    viewCallback.onCommitCompleted(true);
                })
                .onFail((code, message) -> {
                    // The error code and message are dropped, so the view learns only that the
                    // submit failed.
                    viewCallback.onCommitCompleted(false);
                })
                .subscribe(unsubscribable);
    }

    public interface ResearchCommentCallback extends ViewBaseInterface{
        void onCommitCompleted(boolean isSuccess);
    }
}
