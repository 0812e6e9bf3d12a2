/*
 * Runs the number-picking page: onLoadPagerInfo asks for recommended numbers around a chosen
 * number in a draw, and onCommitNumber submits the pick. Two pure helpers format data for display.
 * The load and commit requests are independent, and the view supplies draw_id to both.
 */
package com.prirovio.android.expert.module.credits.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.model.SelectNumberPageInfo;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * Function: 选号页面的presenter
 */

public class SelectNumPresenter extends SimplePresenter<SelectNumPresenter.SelectNumCallback> {

    private LuckNumberService mService;
    public interface SelectNumCallback extends ViewBaseInterface{
        void onLoadCompleted(boolean isSuccess, SelectNumberPageInfo info);
        void onCommitCompleted(boolean isSuccess);
    }

    public SelectNumPresenter(SelectNumCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //获取页面数据
    public void onLoadPagerInfo(ObserveManager.Unsubscribable target, int number, int draw_id){
        mService.loadRecommendLuckyNumbers(number, draw_id)
                .exec()
                .onSucceed(var -> viewCallback.onLoadCompleted(true,var))
                .onFail((code, msg) -> viewCallback.onLoadCompleted(false, null))
                .subscribe(target);
    }

    //提交幸运号码
    public void onCommitNumber(ObserveManager.Unsubscribable target, int draw_id, int number){
        // Only success or failure reaches the view, and the response body is dropped.
        mService.exchangeLuckyNumber(draw_id, number)
                .exec()
                .onSucceed(var -> viewCallback.onCommitCompleted(true))
                .onFail((code, msg) -> viewCallback.onCommitCompleted(false))
                .subscribe(target);
    }

    //获取每个选号者的名称
    public String[] getSelectorNames(String names){
        // Null or empty input returns null, not an empty array.
        if (TextUtils.isEmpty(names)){
            return null;
        }
        // A comma-separated string is split on each comma, so "a,b," becomes {"a","b"}. Spaces are
        // kept, and split drops the trailing empty entry.
        return names.split(",");
    }

    /**
     * 将幸运号码转换成一串字符串
     */
    public String getTextFromNumber(int number){
        // Zero-pads the number to at least four digits: 7 becomes "0007", 123 becomes "0123", and
        // 12345 stays "12345".
        return String.format("%04d", number);
    }
}
