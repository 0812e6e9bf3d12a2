/*
 * Runs a conference search through SpeechNewService.loadSearchConference and returns the matching
 * conference list to the view. The Editable the search came from is passed back unchanged with the
 * result.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.text.Editable;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Conference;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class ConferenceSearchPresenter extends SimplePresenter<ConferenceSearchPresenter.ConferenceSearchCallback> {
    private SpeechNewService mService;

    public ConferenceSearchPresenter(ConferenceSearchCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * s is not used in the request; it is only handed back so the view can relate results to the
     * text field. A null body reports success with a null list, and failure reports false with
     * null.
     */
    public void onSearchConferenceByWords(ObserveManager.Unsubscribable unsubscribable, Editable s, String content) {
        mService.loadSearchConference(content)
                .exec()
                .onSucceed(dataBean -> viewCallback.onSearchConferenceCompleted(true, s,
                        dataBean == null ? null : dataBean.getConference_list()))
                .onFail((s1, s2) -> {
                    viewCallback.onSearchConferenceCompleted(false, s, null);
                })
                .subscribe(unsubscribable);
    }

    public interface ConferenceSearchCallback extends ViewBaseInterface {
        void onSearchConferenceCompleted(boolean state, Editable editable, List<Conference> list);
    }
}
