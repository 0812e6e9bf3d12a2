/*
 * Backs a cash-out screen. It loads the pay home summary, fetches an Ali sign string, saves Ali
 * and WeChat codes, looks up a livetask id, and formats amounts to two decimals. Each network
 * method calls one PayService endpoint and attaches a success handler and a failure handler. Both
 * handlers forward to the matching GetMoneyCallback method, and the request is subscribed with the
 * caller's Unsubscribable. The only shared state is the service created in the constructor, and
 * this code imposes no order on the calls.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.PayHomeInfo;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.module.pay.model.WithdrawOtherMsg;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.text.DecimalFormat;

import rx.functions.Action1;
import rx.functions.Action2;

public class GetMoneyPresenter extends SimplePresenter<GetMoneyPresenter.GetMoneyCallback> {
    private PayService mService;

    public GetMoneyPresenter(GetMoneyCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void getPayHomeInfo(ObserveManager.Unsubscribable unsubscribable) {
        mService.getPayHomeInfo().exec()
                .onSucceed(new Action1<PayHomeInfo>() {
                    @Override
                    public void call(PayHomeInfo payHomeInfo) {
                        // The bean is forwarded as received. On failure the view gets null
                        // instead, so it must check the success flag before reading the bean.
                        viewCallback.onLoadCompleted(true, payHomeInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg) {
                        viewCallback.onLoadCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }


    public void getAliSign(ObserveManager.Unsubscribable unsubscribable) {
        mService.getAlipayAuthSign().exec()
                .onSucceed(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        viewCallback.onGetAliSignCompleted(true, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        // Failure passes an empty string rather than null, so the data argument is
                        // never null on this path.
                        viewCallback.onGetAliSignCompleted(false, "");
                    }
                })
                .subscribe(unsubscribable);
    }

    public void saveAliCode(ObserveManager.Unsubscribable unsubscribable, String code) {
        // The code is sent unchanged. The response body is ignored, and only a boolean reaches the
        // view.
        mService.saveAliPayCode(code).exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object o) {
                viewCallback.onSaveAliCode(true);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onSaveAliCode(false);
            }
        }).subscribe(unsubscribable);
    }

    public void saveWechatCode(ObserveManager.Unsubscribable unsubscribable, String code) {
        // The code is sent as given. Success and failure both reduce to a single flag for
        // onSaveWechatCode.
        mService.saveWechatCode(code).exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object o) {
                viewCallback.onSaveWechatCode(true);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                viewCallback.onSaveWechatCode(false);
            }
        }).subscribe(unsubscribable);
    }


    /**
     * Uses at least one integer digit and exactly two decimals with the default locale's
     * separator. For example, 3.456 gives "3.46" and 0.5 gives "0.50".
     */
    public String getDecimal2(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public void getHowWithdrawId(ObserveManager.Unsubscribable unsubscribable) {
        mService.getHowWithdrawId().exec()
                .onSucceed(new Action1<WithdrawOtherMsg>() {
                    @Override
                    public void call(WithdrawOtherMsg withdrawOtherMsg) {
                        // Only the livetask id is taken from the response, and the rest of
                        // WithdrawOtherMsg is not passed on.
                        viewCallback.onGetHowWithdrawId(true, withdrawOtherMsg.getLivetask_id());
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg) {
                        // Failure reports 0 as the task id, so the view must rely on the success
                        // flag rather than on the id value.
                        viewCallback.onGetHowWithdrawId(false, 0);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Each method receives the outcome of the presenter method whose name it matches.
     */
    public interface GetMoneyCallback extends ViewBaseInterface {
        void onLoadCompleted(boolean success, PayHomeInfo bean);

        void onGetAliSignCompleted(boolean success, String data);

        void onSaveAliCode(boolean success);

        void onSaveWechatCode(boolean success);

        void onGetHowWithdrawId(boolean success, int taskId);
    }
}
