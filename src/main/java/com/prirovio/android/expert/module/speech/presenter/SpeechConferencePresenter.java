/*
 * Loads the conference list for the view and reports it through a single callback with a success
 * flag. loadConferenceList passes the ConferenceData straight through on success, or false with
 * null on failure. The subscription is registered with the caller's Unsubscribable so that it is
 * released along with that owner.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceData;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SpeechConferencePresenter extends SimplePresenter<SpeechConferencePresenter.SpeechConferenceCallback>{

    /**
     * Created once in the constructor and reused for every list request this presenter makes.
     */
    private SpeechNewService mService;
    public SpeechConferencePresenter(SpeechConferenceCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void loadConferenceList(ObserveManager.Unsubscribable unsubscribable){

        mService.loadConferenceList().exec()
                .onSucceed(conferenceData -> viewCallback.onConferenceListCompleted(true, conferenceData))
                .onFail((s, s2) -> viewCallback.onConferenceListCompleted(false, null))
                .subscribe(unsubscribable);
    }


    public interface SpeechConferenceCallback extends ViewBaseInterface{

        public void onConferenceListCompleted(boolean result, ConferenceData data);
    }
}
