/*
 * Loads one fixed category of consultant tasks for a view and hands the page back through
 * ConsultAllCallback. The constructor builds a ProjectService with KSRetrofit, and
 * loadConsultantList sends type 1 to it, then maps success and failure onto the single callback
 * method while passing the caller's refresh flag back unchanged.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ConsultantPageData;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

public class ConsultAllPresenter extends SimplePresenter<ConsultAllPresenter.ConsultAllCallback> {

    /**
     * Built once in the constructor and reused for every load call.
     */
    private ProjectService mService;

    public ConsultAllPresenter(ConsultAllCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }


    public interface ConsultAllCallback extends ViewBaseInterface{

        void onLoadConsultantTaskCompleted(boolean success, boolean isRefresh, ConsultantPageData data);
    }


    /**
     * Nothing is cached, so every call issues a new request. On failure data is null and the code
     * and message are dropped, so the view must check success before reading data.
     */
    public void loadConsultantList(Unsubscribable unsubscribable, final boolean isRefresh){
        //全部
        mService.getExpertConsultantTask(1)
                .exec()
                .onSucceed(data -> viewCallback.onLoadConsultantTaskCompleted(true, isRefresh, data))
                .onFail((code, message) -> viewCallback.onLoadConsultantTaskCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
