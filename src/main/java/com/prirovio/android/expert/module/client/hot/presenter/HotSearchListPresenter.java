/*
 * Presenter for hot-content search. Unlike its siblings, it returns the request as an Observable
 * instead of reporting through a callback, so the caller subscribes and handles the ResponseData
 * itself. Its callback interface is therefore empty, and pageSize is fixed at 20 for every search
 * page.
 */
package com.prirovio.android.expert.module.client.hot.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.HotDetailData;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class HotSearchListPresenter extends SimplePresenter<HotSearchListPresenter.HotSearchListCallback> {

    private ClientService mService;

    public HotSearchListPresenter(HotSearchListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
        pageSize = 20;
    }

    /**
     * header and page are passed to searchHotListData with pageSize; the request runs when the
     * caller subscribes to the returned Observable.
     */
    public Observable<ResponseData<HotDetailData>> searchHotList(String header, int page) {
        return KSRetrofitCaller.execute(mService.searchHotListData(header, page, pageSize));
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public interface HotSearchListCallback extends ViewBaseInterface {

    }

}
