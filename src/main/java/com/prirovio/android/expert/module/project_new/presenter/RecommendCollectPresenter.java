/*
 * Sends a request to recommend the current user for a project and checks whether recommending is
 * permitted, reporting each outcome to the view. recommendMyselef returns the server's
 * RecommendReturnData, or null on failure. checkRecommendPermission ignores the success value and
 * reports an empty message on success or the service's message on failure.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.project_new.model.RecommendReturnData;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 项目进行中点击收藏按钮，弹出的推荐自己页面的presenter
 */

public class RecommendCollectPresenter extends SimplePresenter<RecommendCollectPresenter.RecommendCollectCallback> {

    /**
     * This field is public, unlike the private service fields in the sibling presenters, so code
     * outside this class can reach the proxy directly.
     */
    public ProjectService mService = KSRetrofit.create(ProjectService.class);
    public interface RecommendCollectCallback extends ViewBaseInterface{
        void onRecommendMyselfCompleted(boolean success, RecommendReturnData context);
        void onCheckPermissionCompleted(boolean success, String msg);
    }

    public RecommendCollectPresenter(RecommendCollectCallback viewCallback) {
        super(viewCallback);
    }

    public void recommendMyselef(ObserveManager.Unsubscribable unsubscribable, String projectId, int type){
        mService.recommendMyself(projectId, type)
                .exec()
                .onSucceed(value -> viewCallback.onRecommendMyselfCompleted(true, value))
                .onFail((code, msg) -> viewCallback.onRecommendMyselfCompleted(false, null))
                .subscribe(unsubscribable);
    }


    public void checkRecommendPermission( ObserveManager.Unsubscribable unsubscribable, int id){
        // On failure the message from the service is passed through, so the view receives the
        // reason text. On success an empty string is sent in its place.
        mService.checkRecommendPermission(id).exec()
                .onSucceed(value -> viewCallback.onCheckPermissionCompleted(true, ""))
                .onFail((code, msg) -> viewCallback.onCheckPermissionCompleted(false, msg))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
