/*
 * Loads the paid list for a conference into the view callback and decides, from a payment
 * timestamp, whether content should be treated as free. loadConferencelist reports true with the
 * ConferencePayedHomInfo on success, or false with null on failure. judgeIsFree is a pure clock
 * comparison with no network access.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ConferencePayedHomInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;

public class SpeechConferencePayedListPresenter extends SimplePresenter<SpeechConferencePayedListPresenter.SpeechConferencePayedCallback>{

    private SpeechNewService mService;

    public SpeechConferencePayedListPresenter(SpeechConferencePayedCallback viewCallback) {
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

    public void loadConferencelist(ObserveManager.Unsubscribable unsubscribable,String conferenceId){
        mService.loadConferencePayList(conferenceId).exec()
                .onSucceed(new Action1<ConferencePayedHomInfo>() {
                    @Override
                    public void call(ConferencePayedHomInfo conferencePayedHomInfo) {
                        viewCallback.onLoadCompleted(true, conferencePayedHomInfo);
                    }
                })
                .onFail((s, s2) -> viewCallback.onLoadCompleted(false, null))
                .subscribe(unsubscribable);

    }

    /**
     * payTime is compared against System.currentTimeMillis, so it is in epoch milliseconds. The
     * threshold is 6 × 30 × 24 × 60 × 60 × 1000 = 15,552,000,000 ms, which is 180 days; the L
     * suffixes keep the product in long, since it exceeds the int range. Exactly 180 days after
     * payTime already counts as free, and a payTime in the future gives a negative range and
     * false.
     */
    public boolean judgeIsFree(long payTime){
        boolean result = false;
        //判断现在是否要自动变为免费
        long current_time = System.currentTimeMillis();
        long time_range =  current_time - payTime;
        if (time_range >= 6L * 30L * 24L * 60L * 60L * 1000L){
            result = true;
        }
        return result;
    }


    public interface SpeechConferencePayedCallback extends ViewBaseInterface{

        public void onLoadCompleted(boolean result, ConferencePayedHomInfo info);
    }
}
