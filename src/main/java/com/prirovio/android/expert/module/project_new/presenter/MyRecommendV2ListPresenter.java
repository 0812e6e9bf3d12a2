/*
 * Fetches a list of recommendation details from the project service and reports the outcome to a
 * view callback. loadDetailList forwards its two strings unchanged, and each reply ends in exactly
 * one onLoadDetailList call: true with the service's list on success, or false with null on
 * failure.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.MyRecommendDetail;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class MyRecommendV2ListPresenter extends SimplePresenter<MyRecommendV2ListPresenter.MyRecommendV2ListCallback> {

    /**
     * Service proxy created once per presenter and reused by every request it issues.
     */
    private ProjectService mService = KSRetrofit.create(ProjectService.class);

    public MyRecommendV2ListPresenter(MyRecommendV2ListCallback callback) {
        super(callback);
    }

    /**
     * The Unsubscribable passed in is handed to subscribe, linking the request to the caller's own
     * subscription handling.
     */
    public void loadDetailList(ObserveManager.Unsubscribable unsubscribable, String context, String type){
        mService.loadDetailList(context, type).exec().onSucceed(new Action1<List<MyRecommendDetail>>() {
            @Override
            public void call(List<MyRecommendDetail> myRecommendDetails) {
                viewCallback.onLoadDetailList(true, myRecommendDetails);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s2) {
                // The error code and message are dropped, so the view only learns that loading
                // failed and must cope with a null list.
                viewCallback.onLoadDetailList(false, null);
            }
        }).subscribe(unsubscribable);
    }


    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface MyRecommendV2ListCallback extends ViewBaseInterface {
        void onLoadDetailList(boolean isSuccess, List<MyRecommendDetail> data);
    }
}
