/*
 * Backs research search. Unlike the other research presenters, it pushes nothing to its view
 * callback. It returns the Observable built by KSRetrofitCaller.execute, so the caller subscribes
 * and handles both results and errors. Every request uses a page size of 20, set in the
 * constructor.
 */
package com.prirovio.android.expert.module.client.research.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ResearchHomeInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

/**
 *  研究搜索
 */
public class ResearchSearchListPresenter extends SimplePresenter<ResearchSearchListPresenter.ResearchSearchCallback> {

    public ResearchSearchListPresenter(ResearchSearchCallback viewCallback) {
        super(viewCallback);
        // Every loadSearchList call sends this value with the key and page.
        pageSize = 20;
    }

    private ClientService mService = KSRetrofit.create(ClientService.class);


    /**
     * The caller owns subscription and error handling here; no viewCallback method is involved.
     * key and page are forwarded as given.
     */
    public Observable<ResponseData<ResearchHomeInfo>> loadSearchList(String key,int page) {
        return KSRetrofitCaller.execute(mService.searchResearchList(key,
                page, pageSize));
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    /**
     * Declares nothing beyond ViewBaseInterface. It only serves as the view type argument of
     * SimplePresenter.
     */
    public interface ResearchSearchCallback extends ViewBaseInterface{
    }
}
