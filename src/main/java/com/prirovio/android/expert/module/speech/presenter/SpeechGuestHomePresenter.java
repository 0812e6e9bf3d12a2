/*
 * Loads the guest tag list from SpeechNewService and passes it to the view. The service proxy is
 * created once in the constructor and reused for each getGuestTag call. The request is subscribed
 * through the given Unsubscribable, and only a successful result reaches onGuestTagLoad.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.GuestTag;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class SpeechGuestHomePresenter extends SimplePresenter<SpeechGuestHomePresenter.SpeechGuestHomeCallBack> {

    private SpeechNewService mService;


    public SpeechGuestHomePresenter(SpeechGuestHomeCallBack viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    /**
     * Left empty because results come through the Rx handler in getGuestTag.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void getGuestTag(ObserveManager.Unsubscribable subscriber) {
        KSRetrofitCaller.KSObservable<List<GuestTag>> observable = mService.loadGuestTag().exec();
        // There is no fail handler, so on error the view receives no callback at all.
        observable
                .onSucceed(viewCallback::onGuestTagLoad)
                .subscribe(subscriber);
    }

    public interface SpeechGuestHomeCallBack extends ViewBaseInterface {
        void onGuestTagLoad(List<GuestTag> guestTags);
    }
}
