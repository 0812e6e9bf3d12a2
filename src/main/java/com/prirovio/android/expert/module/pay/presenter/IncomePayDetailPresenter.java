/*
 * Loads the income detail for a given type and month from the pay service and passes it to the
 * view with a success flag. The service proxy is made in the constructor, and loadIncomeDetail
 * attaches success and failure handlers before subscribing with the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.PayIncomeDetail;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class IncomePayDetailPresenter extends SimplePresenter<IncomePayDetailPresenter.IncomePayDetailCallback> {
    private PayService mService;

    public IncomePayDetailPresenter(IncomePayDetailCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void loadIncomeDetail(ObserveManager.Unsubscribable unsubscribable, String type, String month) {
        // type and month are passed through as strings exactly as the caller gives them, with no
        // check or conversion here.
        mService.loadIncomeDetail(type, month).exec()
                .onSucceed(new Action1<PayIncomeDetail>() {
                    @Override
                    public void call(PayIncomeDetail payIncomeDetail) {
                        // The detail is forwarded as received and is not null-checked here.
                        viewCallback.onLoadIncomeDetailCompleted(true, payIncomeDetail);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg) {
                        // Failure sends null data, and both the error code and the message are
                        // dropped.
                        viewCallback.onLoadIncomeDetailCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }


    public interface IncomePayDetailCallback extends ViewBaseInterface {
        void onLoadIncomeDetailCompleted(boolean success, PayIncomeDetail data);
    }
}
