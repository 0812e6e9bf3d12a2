/*
 * Supplies the playback history screen with Rx streams from SpeechService: one to load a page of
 * records and one to clear them. Pages use a fixed count of 50 kept in this class, not the
 * inherited pageSize. Callers subscribe to the returned Observables and handle the results
 * themselves, because this class does not invoke onDataLoadCompleted.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.RecordTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import java.util.List;

import rx.Observable;

public class SpeechPlayBackPresenter extends SimplePresenter<SpeechPlayBackPresenter.SpeechPlayBackCallback> {

    private SpeechService mService;
    /**
     * Page size for getRecordResult; it is separate from the inherited pageSize field.
     */
    private int count = 50;

    public SpeechPlayBackPresenter(SpeechPlayBackCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * Left empty because data is returned as Observables instead.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public Observable<ResponseData<RecordTotalSpeeches>> getRecordResult(int startId) {
        // Requests up to 50 records starting at startId; nothing is sent until the result is
        // subscribed.
        return KSRetrofitCaller.execute(mService.loadPlaybackSpeech(startId, count));
    }

    public Observable<? extends ResponseData<?>> clearRecord() {
        // The wildcard type means callers only learn whether the clear call succeeded, not any
        // typed data.
        return KSRetrofitCaller.execute(mService.clearRecordSpeech());
    }

    public interface SpeechPlayBackCallback extends ViewBaseInterface {
        void onDataLoadCompleted(boolean success, boolean isRefresh, List<Speeches> speeches);
    }
}
