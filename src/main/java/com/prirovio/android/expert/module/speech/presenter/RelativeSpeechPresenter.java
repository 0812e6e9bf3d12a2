/*
 * Loads speeches related to a given live session, ten at a time, and passes the raw ResponseData
 * to an Action1 from the caller rather than to the view callback. The Rx subscription is added to
 * the caller's Unsubscribable, so the caller controls how long it lives.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.functions.Action1;

/**
 * ClassName: RelativeSpeechPresenter
 * <p/>
 * Description: 展示相关直播的Presenter层
 */
public class RelativeSpeechPresenter extends SimplePresenter<RelativeSpeechPresenter.RelativeSpeechViewCallback> {

    private SpeechService speechService;

    public RelativeSpeechPresenter(RelativeSpeechViewCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }


    /**
     * The page size is fixed at 10, so offset 0 returns the first ten related lives and offset 10
     * returns the next ten; action receives the wrapper and must unpack it itself.
     */
    public void loadRelativeLives(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData<List<MoreLive>>> action, int live_id, int offset) {
        unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.loadRelativeLives(live_id, offset, 10))
                .subscribe(action));
    }

    public interface RelativeSpeechViewCallback extends ViewBaseInterface {

    }
}
