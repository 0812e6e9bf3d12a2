/*
 * Loads the user's lucky-number exchange history in one request and forwards the list to the view
 * with a success flag.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.SelectDetail;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

/**
 * Function: 我的幸运号码
 */

public class MyNumberListPresenter extends SimplePresenter<MyNumberListPresenter.MyNumberListCallback> {
    private LuckNumberService mService;

    public interface MyNumberListCallback extends ViewBaseInterface{
        /**
         * number holds the history entries, or null when loading failed.
         */
        void onLoadMyNuberList(boolean isSuccess, List<SelectDetail> number);
    }

    public MyNumberListPresenter(MyNumberListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //加载我的幸运号码
    public void loadMyNumbers(ObserveManager.Unsubscribable target){
        // Each call issues a fresh request. On failure the view gets false and a null list, so it
        // should not treat null as an empty history.
        mService.loadMySelectList()
                .exec()
                .onSucceed(var -> viewCallback.onLoadMyNuberList(true, var))
                .onFail((code, msg) -> viewCallback.onLoadMyNuberList(false, null))
                .subscribe(target);
    }
}
