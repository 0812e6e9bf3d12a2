/*
 * Sends a name and an identity code to the pay service for checking, then reports the outcome
 * through one callback. The service is created in the constructor, and commitIdentity subscribes
 * the request with the caller's Unsubscribable.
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

public class IdentityCheckPresenter extends SimplePresenter<IdentityCheckPresenter.IdentityCheckCallback> {
    private PayService mService;

    public IdentityCheckPresenter(IdentityCheckCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(PayService.class);
    }

    public void commitIdentity(ObserveManager.Unsubscribable unsubscribable, String name, String identityCode) {
        // Both strings are sent unchanged. Nothing is trimmed or validated before the request.
        mService.checkIdentity(name, identityCode).exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        // Success carries an empty message, so the view gets a non-null string on
                        // this path too.
                        viewCallback.onCommitCompleted(true, "");
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg) {
                        // The server's message is forwarded to the view so it can be displayed,
                        // while the error code is dropped.
                        viewCallback.onCommitCompleted(false, msg);
                    }
                })
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface IdentityCheckCallback extends ViewBaseInterface {
        void onCommitCompleted(boolean success, String msg);
    }

}
