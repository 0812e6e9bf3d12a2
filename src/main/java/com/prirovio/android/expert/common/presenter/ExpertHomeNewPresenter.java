/*
 * Fetches the expert home page data and the recommended tag list through IProjectService, echoing
 * each caller's refresh flag back to the view unchanged. Each request runs with exec, reports
 * success with the data or failure with null, and subscribes using the caller's Unsubscribable.
 */
package com.prirovio.android.expert.common.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.project.model.bean.ExpertHomePageBean;
import com.prirovio.android.expert.module.project.model.bean.RecommendTagInfo;
import com.prirovio.android.expert.module.project.model.service.IProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

/**
 *
 * 专家首页的P层
 */

public class ExpertHomeNewPresenter extends SimplePresenter<ExpertHomeNewPresenter.ExpertHomewNewCallback> {

    private IProjectService iProjectService = null;

    public ExpertHomeNewPresenter(ExpertHomewNewCallback callback) {
        super(callback);
        iProjectService = KSRetrofit.create(IProjectService.class);
    }

    /**
     * 获得后台所有的数据
     * @param unsubscribable 取消订阅回调
     * @param refresh 原样传回给U层
     */
    public void getExpertHomePageData(ObserveManager.Unsubscribable unsubscribable, boolean refresh) {
        // userId is written by SubmitVerifyCodeParser. With no stored id, nothing is requested and
        // the view is never called back.
        if (!TextUtils.isEmpty(SharedPreferenceHelper.getString("userId"))) {
          // The stored id is a string, so "1024" becomes 1024. A non-numeric value makes
          // Integer.valueOf throw NumberFormatException before any request is made.
          iProjectService.getExpertHomePageV2(Integer.valueOf(SharedPreferenceHelper.getString("userId"))).exec()
                  .onSucceed(data -> viewCallback.onLoadHomeDataCompleted(true, data, refresh))
                  .onFail((code, message) -> viewCallback.onLoadHomeDataCompleted(false, null, refresh))
                  .subscribe(unsubscribable);
        }
    }

    /**
     * Unlike the home page load, this request needs no stored userId.
     */
    public void getTagList(ObserveManager.Unsubscribable unsubscribable, boolean refresh) {
        iProjectService.getRecommendTagList().exec()
                .onSucceed(data -> viewCallback.onLoadTagList(true, data, refresh))
                .onFail((code, message) -> viewCallback.onLoadTagList(false, null, refresh))
                .subscribe(unsubscribable);
    }

    /**
     * Both requests report through their own lambdas, so no task result arrives here to handle.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface ExpertHomewNewCallback extends ViewBaseInterface {
        /**
         * U层回调获取首页数据后的结果
         * @param isSuccess 是否回调成功
         * @param data 得到的数据
         * @param refresh 请求时传入的值
         */
        void onLoadHomeDataCompleted(boolean isSuccess, ExpertHomePageBean data, boolean refresh);

        void onLoadTagList(boolean isSuccess, RecommendTagInfo tagList, boolean refresh);
    }
}
