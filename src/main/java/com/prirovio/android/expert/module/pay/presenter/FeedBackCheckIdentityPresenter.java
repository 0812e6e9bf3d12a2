/*
 * Sends a feedback text and a contact to the pay service under the fixed tag "verify_identity",
 * then reports only whether the call worked. The constructor creates the service once, and
 * submitFeedback attaches success and failure handlers before subscribing with the caller's
 * Unsubscribable.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class FeedBackCheckIdentityPresenter extends SimplePresenter<FeedBackCheckIdentityPresenter.FeedBackCheckCallback> {
    private PayService mService;
    public FeedBackCheckIdentityPresenter(FeedBackCheckCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void submitFeedback(ObserveManager.Unsubscribable unsubscribable, String feedback, String contact) {
        // The third argument is a constant, so every submission from this presenter is sent under
        // the same tag.
        mService.commitFeedback(feedback, contact, "verify_identity").exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        // The response body is ignored, so any successful reply is reported only
                        // as true.
                        viewCallback.onCommitFeedbackCompleted(true);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String errorMsg) {
                        // The error code and message are discarded, and only the false flag
                        // reaches the view.
                        viewCallback.onCommitFeedbackCompleted(false);
                    }
                })
                .subscribe(unsubscribable);
    }

    public interface FeedBackCheckCallback extends ViewBaseInterface {
        void onCommitFeedbackCompleted(boolean success);
    }
}
