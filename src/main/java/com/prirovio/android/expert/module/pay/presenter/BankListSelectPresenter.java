/*
 * Fetches the bank list from the pay service and hands it to the view through one callback that
 * carries a success flag and the list. The constructor builds the service proxy once, and
 * loadBankList attaches a success handler and a failure handler to the request before subscribing
 * it with the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.Bank;
import com.prirovio.android.expert.module.pay.model.BankListInfo;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class BankListSelectPresenter extends SimplePresenter<BankListSelectPresenter.BankListSelectCallback> {
    private PayService mPayService;

    public BankListSelectPresenter(BankListSelectCallback viewCallback) {
        super(viewCallback);
        mPayService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void loadBankList(ObserveManager.Unsubscribable unsubscribable) {
        mPayService.getWeChatbBnk().exec()
                .onSucceed(new Action1<BankListInfo>() {
                    @Override
                    public void call(BankListInfo bankListInfo) {
                        // A null response is still reported as success, but with a null list, so
                        // the view must handle a null list even when success is true.
                        viewCallback.onLoadBankListCompleted(true, bankListInfo == null ? null : bankListInfo.getBanks());
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String errorMsg) {
                        // The error code and message are dropped here, so the view only learns
                        // that the call failed and gets a null list.
                        viewCallback.onLoadBankListCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Implemented by the view to receive the outcome of loadBankList from either the success
     * branch or the failure branch.
     */
    public interface BankListSelectCallback extends ViewBaseInterface {
        void onLoadBankListCompleted(boolean success, List<Bank> list);
    }
}
