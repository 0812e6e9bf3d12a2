/*
 * Saves the expert's labels through a service built by KSRetrofit and turns the outcome into one
 * boolean callback. It does not use the task-code path, so onTaskCompleted stays empty.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertDataService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertAddLabelsPresenter extends SimplePresenter<ExpertAddLabelsPresenter.ExpertAddLabelsCallback> {

    private ExpertDataService mService = KSRetrofit.create(ExpertDataService.class);

    public ExpertAddLabelsPresenter(ExpertAddLabelsCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * The request is bound to the given Unsubscribable through subscribe. Any failure, whatever
     * its code or message, is reported as false.
     */
    public void saveLabels(ObserveManager.Unsubscribable ub, String labels){
        mService.saveExpLabels(labels).exec()
                .onSucceed(responseData -> viewCallback.onSaveLabelsCompleted(true))
                .onFail((code, msg) -> viewCallback.onSaveLabelsCompleted(false))
                .subscribe(ub);
    }

    public interface ExpertAddLabelsCallback extends ViewBaseInterface {

        void onSaveLabelsCompleted(boolean success);
    }
}
