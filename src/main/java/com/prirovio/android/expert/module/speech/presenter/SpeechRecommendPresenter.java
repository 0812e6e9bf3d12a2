/*
 * Loads pages of recommended speech home data for a view. onLoadNewList asks the service for one
 * page at the given index and tag, then reports the outcome through onLoadAllCompleted with a
 * success flag. The sSpecial flag is not read here; it is passed back unchanged so the view can
 * tell which request finished.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.RecommendHomeData;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SpeechRecommendPresenter extends SimplePresenter<SpeechRecommendPresenter.SpeechRecommendCallback> {
    private SpeechNewService mService;

    public interface SpeechRecommendCallback extends ViewBaseInterface {
        void onLoadAllCompleted(boolean success, boolean sSpecial, RecommendHomeData recommendHomeData);
    }

    public SpeechRecommendPresenter(SpeechRecommendCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
        // Every onLoadNewList request from this presenter asks for 30 items per page.
        pageSize = 30;
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void onLoadNewList(ObserveManager.Unsubscribable unsubscribable, boolean sSpecial, int index, String tag) {
        mService.loadRecommendData(index, pageSize, tag).exec()
                .onSucceed(responseData -> {
                    viewCallback.onLoadAllCompleted(true, sSpecial, responseData);
                })
                .onFail((code, msg) -> {
                    // On failure the data argument is null, so the view must check success before
                    // reading it.
                    viewCallback.onLoadAllCompleted(false, sSpecial, null);
                })
                .subscribe(unsubscribable);
    }


}
