/*
 * Fetches the tab list for the viewpoint home screen and reports it through ViewpointHomeCallback.
 * getTabsInfo runs ViewpointService.getViewpointTab through exec(), passes the
 * ViewpointHomeTabInfo with true on success, or false with null on failure, and subscribes via the
 * given Unsubscribable.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeTabInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ViewpointHomePresenter extends SimplePresenter<ViewpointHomePresenter.ViewpointHomeCallback> {

    public interface ViewpointHomeCallback extends ViewBaseInterface{

        void onLoadTabInfoCompleted(boolean isSuccess, ViewpointHomeTabInfo tabInfo);

    }

    private ViewpointService mService;

    public ViewpointHomePresenter(ViewpointHomeCallback viewCallback){
        super(viewCallback);
        mService = KSRetrofit.create(ViewpointService.class);
    }

    public void getTabsInfo(ObserveManager.Unsubscribable unsubscribable){
        mService.getViewpointTab().exec()
                .onSucceed(new Action1<ViewpointHomeTabInfo>() {
                    @Override
                    public void call(ViewpointHomeTabInfo viewpointHomeTabInfo) {
                        viewCallback.onLoadTabInfoCompleted(true, viewpointHomeTabInfo);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        // The failure's two strings are dropped, so the view learns only that
                        // loading failed and must cope with a null tabInfo.
                        viewCallback.onLoadTabInfoCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
}
