/*
 * Loads the user's points history in one request and passes the list to the view, flagging whether
 * the request succeeded.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.ScoreDetail;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class MyPointListPresenter extends SimplePresenter<MyPointListPresenter.MyPointListCallback> {
    private LuckNumberService mService;

    public interface MyPointListCallback extends ViewBaseInterface{
        /**
         * data is the list of point records on success and null on failure.
         */
        void onLoadListCompleted(boolean isSuccess, List<ScoreDetail> data);
    }

    public MyPointListPresenter(MyPointListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //获取我的积分列表
    public void loadDataList(ObserveManager.Unsubscribable target){
        // Each call starts a new request with no paging or caching, and the result goes straight
        // to the callback.
        mService.loadMyScoreList()
                .exec()
                .onSucceed(var -> viewCallback.onLoadListCompleted(true, var))
                .onFail((code, msg) -> viewCallback.onLoadListCompleted(false, null))
                .subscribe(target);
    }
}
