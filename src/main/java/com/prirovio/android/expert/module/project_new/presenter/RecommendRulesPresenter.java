/*
 * Loads the recommendation rules text, either as a signed-in user or as a visitor, and submits the
 * user's volunteer choice, reporting each outcome to the view callback. Both load methods share
 * one callback, so the view cannot tell which endpoint answered.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class RecommendRulesPresenter extends SimplePresenter<RecommendRulesPresenter.RecommendRulesCallback> {

    private ProjectService mService;

    public RecommendRulesPresenter(RecommendRulesCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }


    /**
     * On failure the detail is passed as an empty string, not null, so the view can display it
     * without a null check.
     */
    public void onLoadRecommendRulesDetail(ObserveManager.Unsubscribable observer){
        mService.getRecommendRulesDetail().exec()
                .onFail((code, msg) -> viewCallback.onLoadRecommendDetailCompleted(false,""))
                .onSucceed(data -> viewCallback.onLoadRecommendDetailCompleted(true,data))
                .subscribe(observer);
    }

    public void onLoadRecommendRulesDetailAsVisitor(ObserveManager.Unsubscribable observer){
        mService.getRecommendRulesDetailAsVisitor().exec()
                .onFail((code, msg) -> viewCallback.onLoadRecommendDetailCompleted(false,""))
                .onSucceed(data -> viewCallback.onLoadRecommendDetailCompleted(true,data))
                .subscribe(observer);
    }
    public void onCommitVolunteer(ObserveManager.Unsubscribable observer,boolean isVolun){

        // Maps the flag to the string code the endpoint expects: true sends "2" and false sends
        // "1". The original flag is echoed back to the view in both outcomes so it can update the
        // matching state.
        mService.commitVolunteer(isVolun ? "2" : "1").exec()
                .onSucceed(data -> viewCallback.onCommitVolunteerCompleted(true, isVolun))
                .onFail((code, msg) -> viewCallback.onCommitVolunteerCompleted(false, isVolun))
                .subscribe(observer);

    }

    public interface RecommendRulesCallback extends ViewBaseInterface {
        void onLoadRecommendDetailCompleted(boolean success,String detail);
        void onCommitVolunteerCompleted(boolean success, boolean isVolun);
    }
}
