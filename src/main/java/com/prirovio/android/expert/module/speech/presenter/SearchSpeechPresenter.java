/*
 * Runs a keyword search for speeches through SpeechService and returns the result as an Observable
 * for the caller to subscribe to; the view callback is not used for results.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.SearchSpeechBean;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class SearchSpeechPresenter extends SimplePresenter<SearchSpeechPresenter.SearchSpeechCallBack> {

    private SpeechService mService;

    public interface SearchSpeechCallBack extends ViewBaseInterface {

    }

    public SearchSpeechPresenter(SearchSpeechCallBack viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * The keyword is passed as given, with no trimming or empty check here, and the caller owns
     * the subscription and reads SearchSpeechBean out of the ResponseData.
     */
    public Observable<ResponseData<SearchSpeechBean>> loadSearchList(String keyword) {
        return KSRetrofitCaller.execute(mService.searchSpeeches(keyword));
    }
}
