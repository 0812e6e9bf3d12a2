/*
 * Reports an audio download for a given live id to StatisticService and ignores the response. The
 * statistic service proxy is made once in the constructor. The view callback interface declares no
 * methods, so this presenter never calls back to its view.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.common.service.StatisticService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SpeechHomePresenter extends SimplePresenter<SpeechHomePresenter.SpeechHomeCallback> {


    StatisticService statisticService;

    public SpeechHomePresenter(SpeechHomeCallback viewCallback) {
        super(viewCallback);
        statisticService = KSRetrofit.create(StatisticService.class);
    }

    /**
     * Left empty because the only request here is handled inline.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void onAudioDownload(ObserveManager.Unsubscribable subscriber, int liveId) {
        // The success handler is empty: the request is sent only for its side effect on the
        // server, and neither success nor failure reaches the view.
        statisticService.onAudioDownload(liveId).exec()
                .onSucceed(response -> {})
                .subscribe(subscriber);
    }


    public interface SpeechHomeCallback extends ViewBaseInterface {


    }

}
