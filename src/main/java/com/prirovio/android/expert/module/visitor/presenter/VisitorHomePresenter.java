/*
 * Loads the visitor recommend tag counts for the visitor home screen and reports them through
 * VisitorHomeCallback. loadIndustryList calls getVisitorRecommendTagList through exec(), then
 * passes true with the RecommendTagInfo or false with null, along with the caller's isRefresh
 * flag, and subscribes through the given Unsubscribable.
 */
package com.prirovio.android.expert.module.visitor.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.RecommendTagInfo;
import com.prirovio.android.expert.module.visitor.model.VisitorService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class VisitorHomePresenter extends SimplePresenter<VisitorHomePresenter.VisitorHomeCallback> {

    public interface VisitorHomeCallback extends ViewBaseInterface {
        /**
         * isRefresh comes last here, unlike VisitorRecommendIndustryCallback, where it comes
         * first.
         */
        void onLoadTagList(boolean isSuccess, RecommendTagInfo tagInfo, boolean isRefresh);
    }

    private VisitorService mService;

    public VisitorHomePresenter(VisitorHomeCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(VisitorService.class);
    }

    /**
     * No industry filter is sent: the request takes no arguments, and isRefresh is only echoed
     * back to the callback.
     */
    public void loadIndustryList(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh){

        mService.getVisitorRecommendTagList().exec()
                .onSucceed(new Action1<RecommendTagInfo>() {
                    @Override
                    public void call(RecommendTagInfo tagInfo) {
                        viewCallback.onLoadTagList(true, tagInfo, isRefresh);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onLoadTagList(false, null, isRefresh);
                    }
                })
                .subscribe(unsubscribable);

    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
}
