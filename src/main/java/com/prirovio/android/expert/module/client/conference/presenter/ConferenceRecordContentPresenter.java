/*
 * Loads one conference record by id through ClientService and reports it to
 * ConferenceRecordContentCallback with a success flag, passing null on failure. The request is
 * tied to the subscriber the caller passes in, and onTaskCompleted does nothing.
 */
package com.prirovio.android.expert.module.client.conference.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ConferenceDetail;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ConferenceRecordContentPresenter extends SimplePresenter<ConferenceRecordContentPresenter.ConferenceRecordContentCallback> {

    private ClientService mService
            = KSRetrofit.create(ClientService.class);

    public ConferenceRecordContentPresenter(ConferenceRecordContentCallback view) {
        super(view);
    }

    @Override
    public void onTaskCompleted(DataTaskResult task) {

    }

    /**
     * The error code and message from a failed request are dropped; the view only learns that
     * loading failed.
     */
    public void loadConferenceDetail(ObserveManager.Unsubscribable subscriber, int recordId) {
        mService.loadConferenceRecordV2(recordId).exec()
                .onSucceed(result->viewCallback.onLoadConferenceCompleted(true, result))
                .onFail((code, msg)->viewCallback.onLoadConferenceCompleted(false, null))
                .subscribe(subscriber);
    }

    public interface ConferenceRecordContentCallback extends ViewBaseInterface {
        void onLoadConferenceCompleted(boolean success, ConferenceDetail result);
    }
}
