/*
 * Backs the industry recommendation screen. It loads pages of recommendations, records reads and
 * commits the user's resource-publishing choice through the project service, passing outcomes to
 * the view callback. It also formats a heading whose first character is raised as a superscript.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class RecommendIndustryPresenter extends SimplePresenter<RecommendIndustryPresenter.RecommendIndustryCallback> {

    private ProjectService mService;

    public RecommendIndustryPresenter(RecommendIndustryCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
        // pageSize is inherited from SimplePresenter; setting it to 20 here makes every
        // onLoadRecommendListV3 call request 20 items per page.
        pageSize = 20;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Raises only the first character to superscript; with SPAN_INCLUSIVE_EXCLUSIVE, text later
     * inserted at position 0 is raised too. target needs at least one character, because a span
     * over 0..1 cannot be set on an empty string.
     */
    public SpannableString getTopText(String target){

        SpannableString spannableString = new SpannableString(target);

        SuperscriptSpan superscriptSpan = new SuperscriptSpan();

        spannableString.setSpan(superscriptSpan,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    public void saveReadRecord(ObserveManager.Unsubscribable observer,String id){

        // Fire-and-forget: the first argument is fixed to 1, and both success and failure are
        // ignored, so the view is never notified.
        mService.saveReadRecord(1,id).exec()
                .onSucceed(s -> {})
                .onFail((code, msg) -> {})
                .subscribe(observer);

    }


    /**
     * isRefresh is passed straight back so the view can tell a reload from an appended page; on
     * failure the info is null.
     */
    public void onLoadRecommendListV3(ObserveManager.Unsubscribable observer,boolean isRefresh,int type,String prom_type,int page){
        mService.loadIndustryRecommendListV3(type,prom_type,page,pageSize).exec()
                .onSucceed(data -> viewCallback.onLoadDataCompleted(isRefresh,true, data))
                .onFail((code, msg) -> viewCallback.onLoadDataCompleted(isRefresh,false,null))
                .subscribe(observer);
    }

    /**
     * Only a success flag reaches the view; the failure code and message are dropped.
     */
    public void commitMyResource(ObserveManager.Unsubscribable observer,int is_pub){

        mService.commitMyResource(is_pub).exec()
                .onSucceed(data -> viewCallback.onCommitResourceCompleted(true))
                .onFail((code, msg) -> viewCallback.onCommitResourceCompleted(false))
                .subscribe(observer);


    }

    public interface RecommendIndustryCallback extends ViewBaseInterface {
        void onLoadDataCompleted(boolean isRefresh,boolean success,IndustryRecommendPageInfo info);
        void onCommitResourceCompleted(boolean success);
    }
}
