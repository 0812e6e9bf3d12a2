/*
 * Loads the list of selectable interests and submits the chosen ones, reporting each outcome to
 * InterestSelectCallback. Both methods use a SpeechNewService created in the constructor and bind
 * their request chains to the caller's Unsubscribable, and the presenter keeps no state between
 * calls.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.InterestInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class InterestSelectPresenter extends SimplePresenter<InterestSelectPresenter.InterestSelectCallback> {

    public interface InterestSelectCallback extends ViewBaseInterface {
        void onLoadInterestDataCompleted(boolean isSuccess, List<InterestInfo> items);

        void onSubmitResult(boolean isSuccess);
    }

    private SpeechNewService mService;

    public InterestSelectPresenter(InterestSelectCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * A failure passes a null list with isSuccess false, so the view must check the flag before
     * using items.
     */
    public void loadInterestData(ObserveManager.Unsubscribable unsubscribable) {
        mService.loadInterestList().exec()
                .onSucceed(interestInfoList ->
                        viewCallback.onLoadInterestDataCompleted(true, interestInfoList)
                ).onFail((code, message) -> viewCallback.onLoadInterestDataCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * The response body is ignored and only success or failure reaches onSubmitResult; ids are
     * sent as given, so an empty array is still submitted.
     */
    public void submitInterest(ObserveManager.Unsubscribable unsubscribable, int[] ids) {
        mService.submitInterest(ids).exec()
                .onSucceed(o -> viewCallback.onSubmitResult(true))
                .onFail((code, message) -> viewCallback.onSubmitResult(false))
                .subscribe(unsubscribable);
    }
}
