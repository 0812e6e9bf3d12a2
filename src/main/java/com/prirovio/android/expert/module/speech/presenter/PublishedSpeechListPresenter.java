/*
 * Loads published speeches as lists of LiveRecord in pages of 20 and hands each page to
 * PublishedSpeechListCallback. The request is bound to the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class PublishedSpeechListPresenter extends SimplePresenter<PublishedSpeechListPresenter.PublishedSpeechListCallback> {

    public interface PublishedSpeechListCallback extends ViewBaseInterface {
        void onPublishSpeech(List<LiveRecord> liveRecordList, boolean isRefresh);
    }

    public PublishedSpeechListPresenter(PublishedSpeechListCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * A new SpeechService is created on each call instead of being kept in a field. The page size
     * is fixed at 20 and does not use the inherited pageSize; offset 0 is reported as a refresh,
     * while offset 20 fetches the second page and is reported as a further page.
     */
    public void getPublishSpeeches(ObserveManager.Unsubscribable unsubscribable ,int offset){
        KSRetrofit.create(SpeechService.class)
                .getPublishedSpeeches(offset,20)
                .exec()
                .onSucceed(liveRecords -> viewCallback.onPublishSpeech(liveRecords,offset == 0))
                .subscribe(unsubscribable);
    }

}
