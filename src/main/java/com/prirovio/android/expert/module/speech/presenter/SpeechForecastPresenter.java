/*
 * Gives the forecast list screen a ready-made Rx stream from SpeechService. pageSize is set to
 * Integer.MAX_VALUE, so a single request asks for every item after startId. The caller subscribes
 * to the returned Observable and handles the results itself, because this class does not invoke
 * onLoadForecastCompleted.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ForecastTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import java.util.List;

import rx.Observable;

public class SpeechForecastPresenter extends SimplePresenter<SpeechForecastPresenter.SpeechForecastCallback> {

    private SpeechService mService;

    public SpeechForecastPresenter(SpeechForecastCallback viewCallback) {
        super(viewCallback);
        // Overrides the inherited page size with the largest int, which turns the paged endpoint
        // into one request for the whole list.
        pageSize = Integer.MAX_VALUE;
        mService = KSRetrofit.create(SpeechService.class);
    }


    /**
     * Left empty because data is returned as an Observable instead.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public Observable<ResponseData<ForecastTotalSpeeches>> loadForecast(int startId) {
        // Builds the call lazily; nothing is sent until the returned Observable is subscribed.
        return KSRetrofitCaller.execute(mService.loadForecastSpeech(startId, pageSize));
    }

    public interface SpeechForecastCallback extends ViewBaseInterface {
        void onLoadForecastCompleted(boolean success, boolean isRefresh, List<Speeches> speeches);
    }
}
