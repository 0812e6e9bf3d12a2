/*
 * Loads a live's evaluation page and submits an evaluation through SpeechNewService, reporting
 * each outcome to the view as a success flag. Both requests are bound to the caller's
 * Unsubscribable. No state is kept between calls, so they may be issued in any order.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.EvaluateSpeech;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class EvaluatePresenter extends SimplePresenter<EvaluatePresenter.EvaluateCallback> {
    private SpeechNewService mService;

    public EvaluatePresenter(EvaluateCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * On failure the view gets false and a null EvaluateSpeech.
     */
    public void loadEvaluatePager(ObserveManager.Unsubscribable unsubscribable, int live_id) {
        mService.loadEvaluatePager(live_id)
                .exec()
                .onSucceed(dataBean -> viewCallback.onLoadEvaluatePagerCompleted(true, dataBean))
                .onFail((s, s1) -> viewCallback.onLoadEvaluatePagerCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Unlike AudioRecordPlayPresenter.commitEvaluate, the tags and comment come from the caller.
     * The response body is discarded, and only success or failure reaches the view.
     */
    public void commitEvaluate(ObserveManager.Unsubscribable unsubscribable, int id, int isUseful, String[] tags, String cmt) {
        mService.commitEvaluate(id, isUseful, tags, cmt)
                .exec()
                .onSucceed(o -> viewCallback.onCommitEvaluateCompleted(true))
                .onFail((s, s1) -> viewCallback.onCommitEvaluateCompleted(false))
                .subscribe(unsubscribable);
    }

    public interface EvaluateCallback extends ViewBaseInterface {
        void onLoadEvaluatePagerCompleted(boolean state, EvaluateSpeech evaluate);

        void onCommitEvaluateCompleted(boolean state);
    }
}
