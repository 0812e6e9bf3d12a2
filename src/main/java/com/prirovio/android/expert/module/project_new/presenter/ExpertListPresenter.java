/*
 * Fetches a list of ExpertDetailInfo for a caller-chosen type and passes it to ExpertListCallback.
 * getConsultantTasklist forwards type to the service unchanged and reports true with the list, or
 * false with null on failure.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ExpertDetailInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

import java.util.List;

public class ExpertListPresenter extends SimplePresenter<ExpertListPresenter.ExpertListCallback> {

    private ProjectService mService;

    public ExpertListPresenter(ExpertListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }

    public interface ExpertListCallback extends ViewBaseInterface{

        /**
         * data is always null when success is false.
         */
        void onLoadTaskCompleted(boolean success, List<ExpertDetailInfo> data);
    }

    /**
     * 领取任务列表
     * */
    public void getConsultantTasklist(Unsubscribable unsubscribable, int type){
        // type is not checked here, so any int reaches the server. The error code and message are
        // dropped, so the view only learns that the call failed.
        mService.getConsultantTask(type)
                .exec()
                .onSucceed(data -> viewCallback.onLoadTaskCompleted(true, data))
                .onFail((code, message) -> viewCallback.onLoadTaskCompleted(false, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
