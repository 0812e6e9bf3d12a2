/*
 * Requests the consultant task page for type 2 and reports it through ConsultWaitPayCallback. The
 * flow matches the other consultant list presenters except for that type value: one ProjectService
 * built at construction, one load method, and one callback receiving success, the refresh flag and
 * the data.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ConsultantPageData;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

public class ConsultWaitPayPresenter extends SimplePresenter<ConsultWaitPayPresenter.ConsultWaitPayCallback> {

    private ProjectService mService;

    public ConsultWaitPayPresenter(ConsultWaitPayCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }

    public interface ConsultWaitPayCallback extends ViewBaseInterface{

        void onLoadConsultantTaskCompleted(boolean success, boolean isRefresh, ConsultantPageData data);
    }


    /**
     * isRefresh is captured by both lambdas and returned untouched. On failure the view gets
     * false, that flag and null data, and the code and message are dropped.
     */
    public void loadConsultantList(Unsubscribable unsubscribable, final boolean isRefresh){
        //待支付
        mService.getExpertConsultantTask(2)
                .exec()
                .onSucceed(data -> viewCallback.onLoadConsultantTaskCompleted(true, isRefresh, data))
                .onFail((code, message) -> viewCallback.onLoadConsultantTaskCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
