/*
 * Handles entry of withdrawal account details. It loads existing bind info, saves bank and tax
 * details, gets an Ali sign string, saves Ali and WeChat codes, and unbinds an account. Each
 * method makes one PayService call and attaches success and failure handlers that forward to the
 * matching WithdrawMessageInputCallback method, then subscribes with the caller's Unsubscribable.
 * The from string is sent with the load, save and unbind requests. For unbind, from is also passed
 * back in the callback, so the view receives the same value it supplied.
 */
package com.prirovio.android.expert.module.pay.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.pay.model.PayBindInfo;
import com.prirovio.android.expert.module.pay.model.PayService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class WithdrawMessageInputPresenter extends SimplePresenter<WithdrawMessageInputPresenter.WithdrawMessageInputCallback> {
    private PayService mService;

    public WithdrawMessageInputPresenter(WithdrawMessageInputCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(PayService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void loadPayMsg(ObserveManager.Unsubscribable unsubscribable,String from) {
        // from is sent unchanged as the only argument of the request.
        mService.loadBindInfo(from).exec()
                .onSucceed(new Action1<PayBindInfo>() {
                    @Override
                    public void call(PayBindInfo payAccountInfo) {
                        viewCallback.onLoadPayMsg(true, payAccountInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msgCode) {
                        viewCallback.onLoadPayMsg(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * All nine values are passed to saveBankAndTaxMsg in parameter order. None are checked here,
     * so empty strings are sent as they are.
     */
    public void commitPayMsg(ObserveManager.Unsubscribable unsubscribable, String account, String accountNum, String bankName,
                             String bankArea, String phone, String identity, String verifyCode, int pay_type, String from) {
        mService.saveBankAndTaxMsg(account, accountNum, bankName, bankArea, phone, identity, verifyCode, pay_type, from).exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Success sends an empty message, so the view receives a non-null string
                        // on this path.
                        viewCallback.onCommitPayMsg(true, "");
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msgCode) {
                        // The second failure argument, named msgCode, is forwarded as the message,
                        // while the first argument is dropped.
                        viewCallback.onCommitPayMsg(false, msgCode);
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
                        // Failure passes an empty string rather than null as the data.
                        viewCallback.onGetAliSignCompleted(false, "");
                    }
                })
                .subscribe(unsubscribable);
    }

    public void saveAliCode(ObserveManager.Unsubscribable unsubscribable, String authCode) {
        // The auth code is sent unchanged, and only a boolean outcome reaches the view.
        mService.saveAliPayCode(authCode).exec().onSucceed(new Action1<Object>() {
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

    public void saveWechatCode(ObserveManager.Unsubscribable unsubscribable, String key) {
        // key is sent as the code argument of saveWechatCode, and the response body is ignored.
        mService.saveWechatCode(key).exec().onSucceed(new Action1<Object>() {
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
     * Both handlers read from inside anonymous classes, which compiles because the parameter is
     * effectively final.
     */
    public void unBindWithdraw(ObserveManager.Unsubscribable unsubscribable, String from){
        mService.unBindWithdraw(from).exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The same from value is passed back on both success and failure, so the
                        // view can match each result to its request.
                        viewCallback.onUnBind(true, from);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onUnBind(false, from);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Each method receives the outcome of the presenter method whose name it matches.
     */
    public interface WithdrawMessageInputCallback extends ViewBaseInterface {
        void onLoadPayMsg(boolean success, PayBindInfo data);

        void onCommitPayMsg(boolean success, String msg);

        void onGetAliSignCompleted(boolean success, String data);

        void onSaveAliCode(boolean success);

        void onSaveWechatCode(boolean success);

        void onUnBind(boolean success, String from);
    }
}
