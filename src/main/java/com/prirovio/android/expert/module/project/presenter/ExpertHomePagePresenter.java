/*
 * Presenter that loads an expert's home page data, a paged chance list and a credit exchange
 * through one Retrofit service interface. Home page and credit exchange results go straight to
 * caller-supplied listeners, while chance-list results are reported through the view callback.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ChanceList;
import com.prirovio.android.expert.module.project.model.bean.ExpertHomePageBean;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.service.IProjectService;
import com.prirovio.android.expert.module.project.model.service.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import java.util.List;

import rx.functions.Action1;

public class ExpertHomePagePresenter extends SimplePresenter<ExpertHomePagePresenter.ExpertHomePageCallback> {

    private ProjectService projectService = new ProjectService();
    /**
     * Retrofit-created service used by all three requests in this presenter.
     */
    private IProjectService iProjectService = KSRetrofit.create(IProjectService.class);

    public interface ExpertHomePageCallback extends ViewBaseInterface {
        public void onLoadExpertHotProjectCompleted(boolean isSuccess, boolean isLoadMore, List<Recruitment> data,
                                                    String errorCode, String errorMessage);

        /**
         * The list is null whenever isSuccess is false, and may also be null on success when the
         * response body is empty.
         */
        void onChanceList(boolean isSuccess, List<Recruitment> list);
    }

    public ExpertHomePagePresenter(ExpertHomePageCallback viewCallback) {
        super(viewCallback);
    }

    public void getExpertHomePageData(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData<ExpertHomePageBean>> listener) {
        // The stored "userId" string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException before any request is made.
        KSRetrofitCaller.execute(iProjectService.getExpertHomePage(Integer.valueOf(SharedPreferenceHelper.getString("userId")))).subscribe(listener);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
    }

    /**
     * 加载机会列表
     */
    public void getChanceList(ObserveManager.Unsubscribable unsubscribable, int pageNo) {
        // Page size is fixed at 10, so page 3, for example, requests items 21 to 30 if the server
        // counts pages from 1.
        iProjectService.getChanceList(pageNo, 10)
                .exec()
                .onFail((e, msg) -> viewCallback.onChanceList(false, null))
                .onSucceed((ChanceList data) -> viewCallback.onChanceList(true, data == null ? null : data.getList()))
                .subscribe(unsubscribable);
    }

    /**
     * 积分兑换
     */
    public void creditExchange(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> listener) {
        // The subscription is added to unsubscribable, so it can be cancelled along with the
        // caller's other subscriptions.
        unsubscribable.addSubscription(KSRetrofitCaller.execute(iProjectService.creditExchange()).subscribe(listener));
    }
}
