/*
 * Loads a list of ExpertTabInfo entries and passes it to ExpertHomeCallback. getExpertBarList
 * calls the service's consultant bar list request and reports true with the list, or false with
 * null on any failure, so the view must check success before iterating the list.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ExpertTabInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

import java.util.List;

public class ExpertHomePresenter extends SimplePresenter<ExpertHomePresenter.ExpertHomeCallback> {

    private ProjectService mService;

    public ExpertHomePresenter(ExpertHomeCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }

    public interface ExpertHomeCallback extends ViewBaseInterface{

        /**
         * data is always null when success is false.
         */
        void onLoadBarListCompleted(boolean success, final List<ExpertTabInfo> data);
    }


    /**
     * Takes no arguments besides the Unsubscribable, so every call issues the same request.
     */
    public void getExpertBarList(Unsubscribable unsubscribable){
        mService.getConsultantBarList()
                .exec()
                .onSucceed(data -> viewCallback.onLoadBarListCompleted(true, data))
                .onFail((code, message) -> viewCallback.onLoadBarListCompleted(false, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
