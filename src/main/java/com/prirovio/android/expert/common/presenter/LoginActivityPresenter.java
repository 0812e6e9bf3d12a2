/*
 * Serves the login screen with three server calls on CommonService. getVisitorUid and checkVersion
 * only build Observables through KSRetrofitCaller and leave subscribing to the caller. activateApp
 * subscribes itself and keeps a preference flag, so the activation call is sent until it first
 * succeeds and not after.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.model.bean.VisitorUseInfo;
import com.prirovio.android.expert.common.service.CommonService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import rx.Observable;

public class LoginActivityPresenter extends SimplePresenter<LoginActivityPresenter.LoginActivityCallback> {

    private CommonService mService;

    public LoginActivityPresenter(LoginActivityCallback callback) {
        super(callback);
        mService = KSRetrofit.create(CommonService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public Observable<ResponseData<VisitorUseInfo>> getVisitorUid() {
        return KSRetrofitCaller.execute(mService.commitTouristUid());
    }

    public Observable<ResponseData<VersionInfo>> checkVersion() {
        return KSRetrofitCaller.execute(mService.checkVersion());
    }

    /**
     * 上传成功，把flag置为true，就不再上传了
     */
    public void activateApp(ObserveManager.Unsubscribable unsubscribable) {
        // The flag defaults to false, so a fresh install sends the call; after a success it is
        // true, and later calls skip the request.
        if (SharedPreferenceHelper.getInstance().getBoolean("has_activated_app", false)==false){
            // The failure lambda does nothing and leaves the flag false, so a failed activation is
            // tried again on the next activateApp call.
            mService.activateApp().exec().onSucceed(data ->
                    SharedPreferenceHelper.getInstance().putBoolean("has_activated_app", true)
            ).onFail((code, message) -> {
            }).subscribe(unsubscribable);
        }
    }

    public interface LoginActivityCallback extends ViewBaseInterface {
        void getVisitorUidCompleted(int visitorUid);

        void onCheckVersionCompleted(VersionInfo info);
    }
}
