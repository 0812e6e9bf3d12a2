/*
 * Fetches a category's speech list for a category home page and passes it to the view callback
 * with a success flag. loadHomePageMsg forwards the ClassifyDetailListSpeech on success, or false
 * with null on failure. It registers the subscription with the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyDetailListSpeech;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SpeechClassifyDetailHomePresenter extends SimplePresenter<SpeechClassifyDetailHomePresenter.SpeechClassifyDetailHomeCallback>{

    private SpeechService mService;

    public SpeechClassifyDetailHomePresenter(SpeechClassifyDetailHomeCallback viewCallback) {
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

    public void loadHomePageMsg(ObserveManager.Unsubscribable unsubscribable,String category_id){
        // This is the same list request SpeechClassifyDetailPresenter makes, in the same argument
        // order (category, offset, page size, type), but with offset "0", page size "1" and type
        // "1" fixed, so only the first item is asked for.
        mService.loadClassyList(category_id,"0","1","1").exec()
                .onSucceed(classifyDetailListSpeech -> viewCallback.onLoadHomePageMsg(true, classifyDetailListSpeech))
                .onFail((s, s2) -> viewCallback.onLoadHomePageMsg(false,null))
                .subscribe(unsubscribable);
    }

    public interface SpeechClassifyDetailHomeCallback extends ViewBaseInterface{

        public void onLoadHomePageMsg(boolean result, ClassifyDetailListSpeech msg);
    }
}
