/*
 * Loads pages of recommended guests and toggles a subscription on one guest, reporting each
 * outcome to the GuestListCallback view. Both methods build a request on the SpeechService created
 * when the field is initialised, attach success and failure handlers, and hand the chain to the
 * caller's Unsubscribable, so the caller controls how long it lives. Paging uses the pageSize
 * inherited from SimplePresenter.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.RecommendGuest;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class GuestListPresenter extends SimplePresenter<GuestListPresenter.GuestListCallback> {

    public interface GuestListCallback extends ViewBaseInterface {
        void onLoadGuestListCompleted(boolean isSuccess, boolean isRefresh, List<RecommendGuest> guestList);

        void onCommitSubscriber(boolean isSubscribed, int position, RecommendGuest guest);
    }

    private SpeechService mService = KSRetrofit.create(SpeechService.class);

    public GuestListPresenter(GuestListCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * An offset of 0 marks the result as a refresh so the view can replace its list, while any
     * other offset, such as 20, is reported as a further page; on failure the list is null.
     */
    public void onLoadGuestList(ObserveManager.Unsubscribable unsubscribable, String type_id, int offset) {
        mService.loadGuestList(type_id, offset, pageSize)
                .exec()
                .onSucceed(guestList -> viewCallback.onLoadGuestListCompleted(true, offset == 0, guestList))
                .onFail((code, message) -> viewCallback.onLoadGuestListCompleted(false, offset == 0, null))
                .subscribe(unsubscribable);
    }

    /**
     * index and guest are passed back unchanged so the view can update the row they came from, and
     * the new state comes from the server's is_subscribed flag.
     */
    public void commitSubscribe(ObserveManager.Unsubscribable unsubscribable, int roomer_id, int index, RecommendGuest guest) {
        mService.toggle_subscribe(roomer_id)
                .exec()
                .onSucceed(subscribeResult -> viewCallback.onCommitSubscriber(subscribeResult.is_subscribed(), index, guest))
                .onFail((code, message) -> {
                })
                .subscribe(unsubscribable);
    }
}
