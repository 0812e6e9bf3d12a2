/*
 * Connects the request-submission screen to the network layer. The constructor builds a
 * ListenService, and getCommitNeedResuted wraps its commitNeed call as an Observable of
 * ResponseData. The presenter never calls ProposeNeedCallback itself; whoever subscribes decides
 * what to do with the response.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.service.ListenService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class ProposeNeedPresenter extends SimplePresenter<ProposeNeedPresenter.ProposeNeedCallback> {
    private ListenService mService;

    public ProposeNeedPresenter(ProposeNeedCallback view) {
        super(view);
        mService = KSRetrofit.create(ListenService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
    }

    public Observable<ResponseData> getCommitNeedResuted(String needStr) {
        return KSRetrofitCaller.execute(mService.commitNeed(needStr));
    }

    public interface ProposeNeedCallback extends ViewBaseInterface {
        void commitNeed(boolean isSuccess);
    }
}
