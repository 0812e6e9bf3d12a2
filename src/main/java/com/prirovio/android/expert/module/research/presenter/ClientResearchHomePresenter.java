/*
 * Serves the client service home screen. It loads the home page data and the monthly client check
 * through ResearchProductService. Each result goes to the callback as a success flag plus the
 * bean, with null on failure. It also opens web channels by launching ClientResearchFragment in a
 * container activity with a URL bundle. The two loads are separate requests, and nothing here
 * fixes which one completes first.
 */
package com.prirovio.android.expert.module.research.presenter;

import android.os.Bundle;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.view.ClientResearchFragment;
import com.prirovio.android.expert.module.research.model.bean.ClientServiceHomeInfo;
import com.prirovio.android.expert.module.research.model.service.ResearchProductService;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceVipCheck;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ClientResearchHomePresenter extends SimplePresenter<ClientResearchHomePresenter.ClientResearchHomeCallback> {

    private ResearchProductService mService;

    public ClientResearchHomePresenter(ClientResearchHomeCallback viewCallback) {
        super(viewCallback);
        // The service proxy is built once per presenter and shared by both load methods.
        mService = KSRetrofit.create(ResearchProductService.class);
    }

    /**
     * Empty; results are delivered only through the lambdas in the load methods below.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    /**
     * On failure the callback gets false and null, so the view must not read the info unless the
     * flag is true.
     */
    public void onLoadClientHomeData(ObserveManager.Unsubscribable unsubscribable){
        mService.loadClientServiceHomeData()
                .exec()
                .onSucceed((result)->viewCallback.onHomeDataLoadCompleted(true,result))
                .onFail((code,msg)->viewCallback.onHomeDataLoadCompleted(false,null))
                .subscribe(unsubscribable);
    }

    /**
     * Failure passes a null check object, which the view guards against before it reads the
     * month_client value.
     */
    public void checkIsVip(ObserveManager.Unsubscribable unsubscribable){
        mService.checkIsVip()
                .exec()
                .onSucceed((result)->viewCallback.checkIsVipCompleted(true,result))
                .onFail((code,msg)->viewCallback.checkIsVipCompleted(false,null))
                .subscribe(unsubscribable);
    }

    /**
     * The URL is placed under arg_url, with arg_is_container_bar set to 1, in the bundle handed to
     * jumpContainerActivity. The target fragment is always ClientResearchFragment, whatever the
     * URL.
     */
    public void jumpWebView(BaseActivity activity,String url){
        Bundle bundle = new Bundle();
        bundle.putString("arg_url",url);
        bundle.putInt("arg_is_container_bar",1);
        activity.jumpContainerActivity(ClientResearchFragment.class,bundle);
    }

    /**
     * Implemented by the home fragment; both methods pass null data when the flag is false.
     */
    public interface ClientResearchHomeCallback extends ViewBaseInterface{
        void onHomeDataLoadCompleted(boolean result, ClientServiceHomeInfo info);
        void checkIsVipCompleted(boolean result,ConferenceVipCheck check);
    }

}
