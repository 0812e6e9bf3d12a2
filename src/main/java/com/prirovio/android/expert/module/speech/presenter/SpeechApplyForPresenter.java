/*
 * Wraps two speech-application requests as Observables without subscribing to them, so the caller
 * decides when they run and handles the ResponseData itself. commitApplyForSpeech submits the
 * email, teacher name and live start and end strings, and queryApplyStatus fetches the current
 * ApplyForProgress. Neither method calls the view callback, so queryApplyStatusCompleted is left
 * for the caller to invoke.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ApplyForProgress;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class SpeechApplyForPresenter extends SimplePresenter<SpeechApplyForPresenter.SpeechApplyForCallback> {

    private SpeechService mService;

    public SpeechApplyForPresenter(SpeechApplyForCallback applyForCallback){
        super(applyForCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }


    /**
     * The result is typed ResponseData<String> inside the method but returned through a wildcard,
     * so callers only see a ResponseData of unknown payload type.
     */
    public Observable<? extends ResponseData<?>> commitApplyForSpeech(String email, String teacher_name, String live_str_tmp, String live_end_tmp){
        Observable<ResponseData<String>> observable=
                KSRetrofitCaller.execute(mService.commitSpeechApply(email,teacher_name,live_str_tmp,live_end_tmp));
        return observable;
    }

    public Observable<ResponseData<ApplyForProgress>> queryApplyStatus(){
        return KSRetrofitCaller.execute(mService.queryApplySpeechProgress());
    }



    public interface SpeechApplyForCallback extends ViewBaseInterface{
        public void  queryApplyStatusCompleted(boolean success, ApplyForProgress data);
    }
}
