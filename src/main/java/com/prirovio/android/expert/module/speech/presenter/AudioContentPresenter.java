/*
 * Fetches the speech fragments of one live through SpeechService and hands the list, or a failure,
 * to the view through AudioContentCallback. The request is registered with the caller's
 * Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.AudioContentParagraph;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class AudioContentPresenter extends SimplePresenter<AudioContentPresenter.AudioContentCallback> {

    private SpeechService speechService;

    public AudioContentPresenter(AudioContentCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * On failure the view receives false and a null list, so implementations must check isSuccess
     * before they use speech_fragments.
     */
    public void getAllSpeechFragments(ObserveManager.Unsubscribable unsubscribable, int live_id) {
        speechService.getSpeech_fragments(live_id)
                .exec()
                .onSucceed(fragments -> viewCallback.onSpeechFragmentsFetched(true, fragments))
                .onFail((code, message) -> viewCallback.onSpeechFragmentsFetched(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Implemented by the view that shows the fragments, and called once for each outcome of
     * getAllSpeechFragments.
     */
    public interface AudioContentCallback extends ViewBaseInterface {
        void onSpeechFragmentsFetched(boolean isSuccess, List<AudioContentParagraph> speech_fragments);
    }
}
