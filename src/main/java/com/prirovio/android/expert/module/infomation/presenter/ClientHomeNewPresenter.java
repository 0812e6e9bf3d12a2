/*
 * Loads the client service home data and the VIP check, reporting each to the view. It also runs
 * an AM-team check whose result is written only to SharedPreferences under "key_client_am_team".
 * All three requests go through the same InformationService and are tied to the caller's
 * unsubscribable.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.module.research.model.bean.ClientServiceHomeInfo;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceVipCheck;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import rx.functions.Action1;
import rx.functions.Action2;

public class ClientHomeNewPresenter extends SimplePresenter<ClientHomeNewPresenter.ClientHomeNewCallback> {

    /**
     * Final and created in the constructor, so every request in this presenter shares one service
     * instance.
     */
    private final InformationService mService;

    public interface ClientHomeNewCallback extends ViewBaseInterface {

        void onLoadHomeDataCompleted(boolean success, ClientServiceHomeInfo dataInfo);

        void checkIsVipCompleted(boolean success, ConferenceVipCheck check);
    }

    public ClientHomeNewPresenter(ClientHomeNewCallback callback) {
        super(callback);

        mService = KSRetrofit.create(InformationService.class);
    }

    /**
     * The view gets the ClientServiceHomeInfo on success, or false with null on failure.
     */
    public void onLoadClientInfo(ObserveManager.Unsubscribable unsubscribable) {
        mService.loadClientServiceHomeData().exec()
                .onSucceed(new Action1<ClientServiceHomeInfo>() {
                    @Override
                    public void call(ClientServiceHomeInfo clientServiceHomeInfo) {

                        viewCallback.onLoadHomeDataCompleted(true, clientServiceHomeInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String msg) {

                        viewCallback.onLoadHomeDataCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * The ConferenceVipCheck is passed straight to the view on success. Failure passes null.
     */
    public void checkIsVip(ObserveManager.Unsubscribable unsubscribable) {
        mService.checkIsVip().exec()
                .onSucceed(new Action1<ConferenceVipCheck>() {
                    @Override
                    public void call(ConferenceVipCheck vip) {

                        viewCallback.checkIsVipCompleted(true, vip);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String errMsg) {

                        viewCallback.checkIsVipCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * No view callback is made. The server's string is stored for later reads. A failure stores an
     * empty string, which clears any value saved by an earlier successful check.
     */
    public void checkIsAmTeam(ObserveManager.Unsubscribable unsubscribable) {
        mService.checkIsAmTeam().exec()
                .onSucceed(new Action1<String>() {
                    @Override
                    public void call(String data) {

                        SharedPreferenceHelper.putString("key_client_am_team",data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String errMsg) {

                        SharedPreferenceHelper.putString("key_client_am_team","");
                    }
                })
                .subscribe(unsubscribable);

    }
}
