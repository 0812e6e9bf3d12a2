/*
 * Presenter that fetches the project home URLs for visitors and reports them to its view callback.
 * It creates a SpeechNewService through KSRetrofit, and loadHomeUrls sends both outcomes to
 * onLoadUrlsCompleted.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.HomePagerInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class VisitorProjectPresenter extends SimplePresenter<VisitorProjectPresenter.VisitorProjectCallback> {

    private SpeechNewService mService;

    public VisitorProjectPresenter(VisitorProjectCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    /**
     * On success the view gets the loaded info. On failure it gets false and null, with the error
     * dropped. The subscription is tied to the caller's Unsubscribable so the caller can cancel
     * it.
     */
    public void loadHomeUrls(ObserveManager.Unsubscribable mSubscribable) {
        mService.loadProjectUrls()
                .exec()
                .onSucceed(urls -> viewCallback.onLoadUrlsCompleted(true, urls))
                .onFail((code, error) -> viewCallback.onLoadUrlsCompleted(false, null))
                .subscribe(mSubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public interface VisitorProjectCallback extends ViewBaseInterface {
        void onLoadUrlsCompleted(boolean succeed, HomePagerInfo info);
    }
}
