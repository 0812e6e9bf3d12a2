/*
 * Loads pages of hot speeches of a given type from SpeechNewService and passes each page to the
 * view. pageSize is fixed at 20 in the constructor, and the caller supplies the offset. isRefresh
 * is passed back unchanged so the view can tell a refresh from an appended page.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.ArrayList;

public class SpeechHotPresenter extends SimplePresenter<SpeechHotPresenter.SpeechHotCallback> {

    private SpeechNewService mService;

    public SpeechHotPresenter(SpeechHotCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
        // Sets the inherited page size, which every loadHotList request sends as the limit.
        pageSize = 20;
    }

    /**
     * Left empty because results come through the Rx handlers in loadHotList.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void loadHotList(ObserveManager.Unsubscribable subscriber, String hot_type, int offset, boolean isRefresh) {
        // On failure the view gets success=false and a null list, so it must check the flag before
        // reading the list.
        mService.loadHotSpeech(hot_type, offset, pageSize).exec()
                .onSucceed(speeches -> viewCallback.onLoadHotDataCompleted(true, isRefresh, speeches))
                .onFail((s, s2) -> viewCallback.onLoadHotDataCompleted(false, isRefresh, null))
                .subscribe(subscriber);
    }

    public interface SpeechHotCallback extends ViewBaseInterface {
        void onLoadHotDataCompleted(boolean success, boolean isRefresh, ArrayList<Speeches> speeches);
    }
}
