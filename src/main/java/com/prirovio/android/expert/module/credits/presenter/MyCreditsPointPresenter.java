/*
 * Backs the points exchange page with three independent requests: loading the page summary,
 * exchanging points for cash, and spending points on a lucky number in a draw. Each request
 * reports to its own callback method. No result is stored, so the summary is refreshed only if the
 * view calls loadMyScorePagerData again.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.MySelectPageInfo;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * Function: 兑换积分业务流程代码
 */

public class MyCreditsPointPresenter extends SimplePresenter<MyCreditsPointPresenter.MyCreditsPointCallback> {
    private LuckNumberService mService;

    public interface MyCreditsPointCallback extends ViewBaseInterface{
        void onLoadCompleted(boolean isSuccess, MySelectPageInfo data);
        /**
         * integral is the submitted amount and is passed back on both outcomes. msg is empty on
         * success and holds the server message on failure.
         */
        void onExchangeCompleted(boolean isSuccess, String data, int integral, String msg);
        void onScore2LuckyNum(boolean isSuccess);
    }

    public MyCreditsPointPresenter(MyCreditsPointCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //获取我的积分页面信息
    public void loadMyScorePagerData(ObserveManager.Unsubscribable target){
        mService.loadPagerData()
                .exec()
                .onSucceed(var -> viewCallback.onLoadCompleted(true, var))
                .onFail((code, msg) -> viewCallback.onLoadCompleted(false, null))
                .subscribe(target);
    }

    //提交兑金额
    public void commitExchange2Cash(ObserveManager.Unsubscribable target, int integral){
        // Capturing integral in both lambdas lets the view report which amount succeeded or failed
        // without keeping track of it.
        mService.exchangePoint2Cash(integral)
                .exec()
                .onSucceed(var -> viewCallback.onExchangeCompleted(true, var, integral, ""))
                .onFail((code, msg) -> viewCallback.onExchangeCompleted(false, null, integral, msg))
                .subscribe(target);
    }

    //提交我要选号
    public void commitEchange2LuckNumber(ObserveManager.Unsubscribable target, int drawId, int number){
        // The response body is ignored, and only success or failure reaches the view.
        mService.exchangeLuckyNumber(drawId, number)
                .exec()
                .onSucceed(var -> viewCallback.onScore2LuckyNum(true))
                .onFail((code, msg) -> viewCallback.onScore2LuckyNum(false))
                .subscribe(target);
    }

}
