/*
 * Fetches the audio work of one live through SpeechService.getAudioWork and reports the outcome to
 * the view. The request matches the one in AudioRecordPlayPresenter.getAudioWork, but here no
 * error code triggers a shutdown.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.AudioWork;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ConferenceContentPresenter extends SimplePresenter<ConferenceContentPresenter.ConferenceContentCallback> {
    private SpeechService mService;

    public ConferenceContentPresenter(ConferenceContentCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * On success the server's AudioWork goes to the view with true. On failure the view gets false
     * and null. The request is bound to unsubscribable.
     */
    public void loadAudioWork(int live_id, ObserveManager.Unsubscribable unsubscribable) {
        mService.getAudioWork(live_id)
                .exec()
                .onSucceed(audioWork -> viewCallback.onAudioWorkFetched(true, audioWork))
                .onFail((errorCode, message) -> viewCallback.onAudioWorkFetched(false, null))
                .subscribe(unsubscribable);
    }

    public interface ConferenceContentCallback extends ViewBaseInterface {
        void onAudioWorkFetched(boolean isSuccess, AudioWork audioWork);
    }
}
