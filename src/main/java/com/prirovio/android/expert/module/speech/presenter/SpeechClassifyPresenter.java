/*
 * Loads the full set of speech categories and passes the category list to the view callback.
 * loadClassifyDetail requests the totals and unwraps getLive_category from the response. It
 * registers the subscription with the caller's Unsubscribable so that it is released along with
 * that owner.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ClassifySpeeches;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class SpeechClassifyPresenter extends SimplePresenter<SpeechClassifyPresenter.SpeechClassifyCallback>{

    private SpeechService mService;

    public SpeechClassifyPresenter(SpeechClassifyCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void loadClassifyDetail(ObserveManager.Unsubscribable unsubscribable){
        // A successful but null response is reported as success with a null list, the same payload
        // a failure carries. The view therefore has to check the flag, not the list, to tell the
        // two cases apart.
        mService.loadClassifySpeech().exec()
                .onSucceed(classifyTotalSpeeches -> viewCallback.onClassifyDataLoadCompleted(true,
                        classifyTotalSpeeches == null ? null : classifyTotalSpeeches.getLive_category()))
                .onFail((s, s2) -> viewCallback.onClassifyDataLoadCompleted(false,null))
                .subscribe(unsubscribable);
    }

    public interface SpeechClassifyCallback extends ViewBaseInterface{

        public void onClassifyDataLoadCompleted(boolean result, List<ClassifySpeeches> data);

    }
}
