/*
 * Fetches one guest's detail record and toggles the subscription to that guest, forwarding results
 * to GuestCallback. Each call builds its chain on the shared SpeechService and binds it to the
 * caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.GuestInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class GuestPresenter extends SimplePresenter<GuestPresenter.GuestCallback> {

    public interface GuestCallback extends ViewBaseInterface {
        void onLoadGuestInfoCompleted(boolean isSuccess, GuestInfo info);

        void onToggleSubscribe(boolean is_subscribe);
    }

    private SpeechService mService = KSRetrofit.create(SpeechService.class);

    public GuestPresenter(GuestCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
    }

    /**
     * A failed load reports false with a null info, so the view must check isSuccess before
     * reading it.
     */
    public void onLoadGuestInfo(ObserveManager.Unsubscribable unsubscribable, int uid) {
        mService.getGuestDetailInfo(uid)
                .exec()
                .onSucceed(info -> viewCallback.onLoadGuestInfoCompleted(true, info))
                .onFail((code, message) -> viewCallback.onLoadGuestInfoCompleted(false, null))
                .subscribe(unsubscribable);
    }


    /**
     * Only a success reaches onToggleSubscribe, carrying the state the server returns rather than
     * a local flip; a failure shows a fixed toast message and does not call onToggleSubscribe.
     */
    public void toggle_subscribe(ObserveManager.Unsubscribable unsubscribable, int roomer_uid) {
        mService.toggle_subscribe(roomer_uid)
                .exec()
                .onFail((code, message) -> viewCallback.showToast("请求失败"))
                .onSucceed(subscribeResult -> viewCallback.onToggleSubscribe(subscribeResult.is_subscribed()))
                .subscribe(unsubscribable);

    }

}
