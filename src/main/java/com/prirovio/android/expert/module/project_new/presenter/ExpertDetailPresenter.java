/*
 * Fetches one expert's detail page by id and hands it to ExpertDetailCallback. The constructor
 * creates the ProjectService. getExpertPageInfo issues the request and reports either true with
 * the loaded info or false with null, ignoring the failure code and message.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ExpertPagerDetailInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

public class ExpertDetailPresenter extends SimplePresenter<ExpertDetailPresenter.ExpertDetailCallback> {

    private ProjectService mService;

    public ExpertDetailPresenter(ExpertDetailCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }


    public interface ExpertDetailCallback extends ViewBaseInterface {

        void onLoadExpertDetailCompleted(boolean success, ExpertPagerDetailInfo info);

    }

    /**
     * expertId goes to the service as given; nothing here checks it for null or empty. The
     * subscription is handed to the caller's Unsubscribable.
     */
    public void getExpertPageInfo(Unsubscribable unsubscribable, String expertId) {
        mService.getExpertDetail(expertId)
                .exec()
                .onSucceed(info -> viewCallback.onLoadExpertDetailCompleted(true, info))
                .onFail((code, message) -> viewCallback.onLoadExpertDetailCompleted(false, null))
                .subscribe(unsubscribable);
    }


    /**
     * Empty, so this presenter's results arrive only through onLoadExpertDetailCompleted.
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {
    }
}
