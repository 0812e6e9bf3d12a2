/*
 * Backs a speaker's page. It loads more lives by that speaker, toggles the user's subscription to
 * them and fetches guest details, each through its own service call. Results go to the view
 * callback, except in loadMoreLives, which hands them straight to the caller's action.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.GuestInfo;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;

public class SpeecherPresenter extends SimplePresenter<SpeecherPresenter.SpeecherCallback> {

    private SpeechService speechService;

    public interface SpeecherCallback extends ViewBaseInterface{
        void onToggleSubscribe(boolean isSubscribe);

        void onGetGuestInfoCompleted(GuestInfo guestInfo);
    }

    public SpeecherPresenter(SpeecherCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void loadMoreLives(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData<List<MoreLive>>> action1, int roomer_uid, int offset, int count){
        // The subscription is registered with the caller's Unsubscribable. Offset and count pass
        // through unchanged, so paging is left to the caller.
        unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.loadMoreLive(roomer_uid, offset, count)).subscribe(action1));
    }

    public void toggle_subscribe(ObserveManager.Unsubscribable unsubscribable, int roomer_uid){
        // The server's reply sets the new state: the view receives is_subscribed from the response
        // instead of flipping its own flag. On failure only a toast is shown, so the view keeps
        // its current state.
        speechService.toggle_subscribe(roomer_uid).exec()
                .onFail((code, msg) -> {
                    viewCallback.showToast("请求失败");
                })
                .onSucceed((responseData) -> {
                    viewCallback.onToggleSubscribe(responseData.is_subscribed());
                })
                .subscribe(unsubscribable);
    }

    public void getGuestDetail(ObserveManager.Unsubscribable unsubscribable, int guest_uid){
        speechService.getGuestDetailInfo(guest_uid).exec()
                .onSucceed(viewCallback::onGetGuestInfoCompleted)
                .onFail((code, msg) -> {
                    viewCallback.showToast("获取嘉宾信息失败");
                })
                .subscribe(unsubscribable);
    }
}
