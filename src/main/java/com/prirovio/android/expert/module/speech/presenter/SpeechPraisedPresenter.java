/*
 * Loads pages of the praised-record list from SpeechService and passes each page to the view. The
 * offset is passed through unchanged from the caller as a string, and the inherited pageSize is
 * sent as the limit. isRefresh is echoed back so the view can tell whether to replace the list or
 * append to it.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.PraisedRecordData;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SpeechPraisedPresenter extends SimplePresenter<SpeechPraisedPresenter.SpeechPraisedCallback> {

    private SpeechService mService;

    public SpeechPraisedPresenter(SpeechPraisedCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * Left empty because results come through the Rx handlers in loadPraisedRecordList.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }


    public void loadPraisedRecordList(ObserveManager.Unsubscribable subscriber, boolean isRefresh,
                                      String offset) {
        // The endpoint takes string arguments, so pageSize is turned into text by concatenation;
        // it is not set in this class, so its inherited value is used. On failure the view gets
        // success=false and null data.
        mService.loadPraisedRecordList(offset, pageSize + "").exec()
                .onSucceed(praisedRecordData -> viewCallback.onLoadPraiseCompleted(true, isRefresh, praisedRecordData))
                .onFail((s, s2) -> viewCallback.onLoadPraiseCompleted(false, isRefresh, null))
                .subscribe(subscriber);
    }

    public interface SpeechPraisedCallback extends ViewBaseInterface {
        void onLoadPraiseCompleted(boolean success, boolean isRefresh, PraisedRecordData praisedRecordData);
    }
}
