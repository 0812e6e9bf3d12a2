/*
 * Asks the project service to check a phone number and passes the resulting message object to the
 * view. This presenter uses ProjectService rather than PayService. The proxy is built in the
 * constructor, and checkUserMobile subscribes the request with the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.CheckMobileMsg;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class InputEditPresenter extends SimplePresenter<InputEditPresenter.InputEditCallback> {
    private ProjectService mService;

    public InputEditPresenter(InputEditCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void checkUserMobile(ObserveManager.Unsubscribable unsubscribable, String phone) {
        // The phone string is sent as given, with no trimming or format check here.
        mService.check_user_mobile(phone).exec()
                .onSucceed(new Action1<CheckMobileMsg>() {
                    @Override
                    public void call(CheckMobileMsg checkMobileMsg) {
                        // The whole CheckMobileMsg goes to the view unchanged, and the flag only
                        // tells whether the request itself succeeded.
                        viewCallback.onCheckoutMobileCompleted(true, checkMobileMsg);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        // Failure passes null data, and the error code and message are discarded.
                        viewCallback.onCheckoutMobileCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    public interface InputEditCallback extends ViewBaseInterface {
        void onCheckoutMobileCompleted(boolean success, CheckMobileMsg data);
    }
}
