/*
 * Presenter that supplies the visitor speech list as an Observable. It does not subscribe itself:
 * the caller subscribes and then calls the callback, with the isRefresh flag, on its own.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.speech.model.bean.RecommendTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class VisitorSpeechPresenter extends SimplePresenter<VisitorSpeechPresenter.VisitorSpeechCallback> {

    private SpeechNewService mService;

    public VisitorSpeechPresenter(VisitorSpeechCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }


    /**
     * Each call wraps a new loadVisitorSpeechList request with KSRetrofitCaller.execute. Nothing
     * runs until the returned Observable is subscribed.
     */
    public Observable<ResponseData<RecommendTotalSpeeches>> loadAllDataSpeechList() {
        return KSRetrofitCaller.execute(mService.loadVisitorSpeechList());
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface VisitorSpeechCallback extends ViewBaseInterface {
        public void onLoadAllCompleted(boolean succeed, boolean isRefresh, RecommendTotalSpeeches data);

    }


}
