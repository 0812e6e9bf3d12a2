/*
 * Reads and posts live comments, leaving the handling of each response to an Action1 supplied by
 * the caller instead of the view callback, which declares no methods. Both methods subscribe
 * immediately and add the resulting Subscription to the caller's Unsubscribable, so it can be
 * cancelled with that owner.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.LiveComment;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SpeechCommentPresenter extends SimplePresenter<SpeechCommentPresenter.SpeechCommentCallback> {


    private SpeechService speechService;

    public SpeechCommentPresenter(SpeechCommentCallback speechCommentCallback) {
        super(speechCommentCallback);

        speechService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void getCommentList(ObserveManager.Unsubscribable unsubscribable,
                               Action1<ResponseData<List<LiveComment>>> action1,
                               int live_id,
                               int from_id,
                               int count,
                               int type){
        // live_id, from_id, count and type pass to the service unchanged. The presenter keeps no
        // paging state, so any paging by from_id and count is the caller's job.
        Subscription subscription =
                KSRetrofitCaller.execute(speechService.loadLiveComments(live_id,from_id,count,type)).subscribe(action1);
        unsubscribable.addSubscription(subscription);
    }

    public void sendComment(ObserveManager.Unsubscribable unsubscribable,
                            Action1<ResponseData> action1,
                            int live_id,
                            String words){
        // The send starts at once. action1 receives the ResponseData, whose payload type is left
        // raw, and no view callback is notified.
        Subscription subscription = KSRetrofitCaller.execute(speechService.sendComment(live_id,words)).subscribe(action1);
        unsubscribable.addSubscription(subscription);
    }

    public interface SpeechCommentCallback extends ViewBaseInterface{

    }
}
