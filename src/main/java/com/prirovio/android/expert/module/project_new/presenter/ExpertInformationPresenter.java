/*
 * Loads two independent pieces of an expert's profile, the self introduction and the experience
 * tag tree, and reports each through its own ExpertInformationCallback method. The two load
 * methods share only the ProjectService instance, so they can be called in any order or together,
 * and each finishes on its own. Failures pass false and null and drop the error details.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ExperiencePagerMasterInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.user.model.bean.SelfIntroduction;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager.Unsubscribable;

public class ExpertInformationPresenter extends SimplePresenter<ExpertInformationPresenter.ExpertInformationCallback> {

    private ProjectService mService;

    public ExpertInformationPresenter(ExpertInformationCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }


    public interface ExpertInformationCallback extends ViewBaseInterface {

        void onLoadIntroductionCompleted(boolean success, SelfIntroduction introduction);

        void onLoadTagCompleted(boolean success, ExperiencePagerMasterInfo info);
    }

    /**
     * Despite the "on" prefix, this sends a request; the result comes later through
     * onLoadIntroductionCompleted.
     */
    public void onLoadSelfIntroduction(Unsubscribable unsubscribable) {
        mService.getSelfDesc()
                .exec()
                .onSucceed(introduction -> viewCallback.onLoadIntroductionCompleted(true, introduction))
                .onFail((code, message) -> viewCallback.onLoadIntroductionCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Uses the same parent tag request as ExperienceTagPresenter.getParentInfo and delivers the
     * ExperiencePagerMasterInfo to onLoadTagCompleted.
     */
    public void onLoadExperienceLables(Unsubscribable unsubscribable) {
        mService.getExperienceParentTag()
                .exec()
                .onSucceed(info -> viewCallback.onLoadTagCompleted(true, info))
                .onFail((code, message) -> viewCallback.onLoadTagCompleted(false, null))
                .subscribe(unsubscribable);
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
