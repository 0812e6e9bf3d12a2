/*
 * Exposes a topic search as an Rx Observable rather than through view callbacks, leaving
 * subscription and threading to the caller.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.bean.SearchInfo;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class ClientSearchAskPresenter extends SimplePresenter<ClientSearchAskPresenter.ClientSearchAskCallback> {

    public interface ClientSearchAskCallback extends ViewBaseInterface {

    }

    private InformationService mService;

    public ClientSearchAskPresenter(ClientSearchAskCallback callback) {
        super(callback);

        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * The second argument is always 1. start is the caller's offset, and pageSize is the base
     * class value, since this class never sets it. The raw ResponseData wrapper is returned, so
     * the caller must check its status itself.
     */
    public Observable<ResponseData<SearchInfo>> loadSearchList(String key, int start) {
        return KSRetrofitCaller.execute(mService.loadSearchTopicList(key, 1, start, pageSize));
    }
}
