/*
 * Loads pages of RecommendExpertInfo and reports them to MyRecommendExpertCallback. The
 * constructor fixes the inherited pageSize at 50. getMyRecommendList pairs that size with the page
 * number the caller supplies and echoes the refresh flag back with the result.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

import java.util.List;

public class MyRecommendExpertPresenter extends SimplePresenter<MyRecommendExpertPresenter.MyRecommendExpertCallback> {

    private ProjectService mService;

    public MyRecommendExpertPresenter(MyRecommendExpertCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
        // Overrides the base class value for every request this presenter makes. For example, page
        // 2 is requested with size 50.
        pageSize = 50;
    }

    public interface MyRecommendExpertCallback extends ViewBaseInterface{

        void onLoadMyRecommendListCompleted(boolean success, boolean refresh, List<RecommendExpertInfo> list);
    }


    /**
     * The caller tracks page, because this method keeps no paging state. On failure list is null.
     */
    public void getMyRecommendList(Unsubscribable unsubscribable, final boolean isRefresh, int page){
        mService.getMyRecommendList(page, pageSize)
                .exec()
                .onSucceed(list -> viewCallback.onLoadMyRecommendListCompleted(true, isRefresh, list))
                .onFail((code, message) -> viewCallback.onLoadMyRecommendListCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
