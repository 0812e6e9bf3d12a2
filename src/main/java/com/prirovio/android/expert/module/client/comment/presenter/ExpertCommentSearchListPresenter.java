/*
 * Backs the comment search screen with two kinds of call. loadSearchCommentList returns an
 * unsubscribed Observable of the raw ResponseData page, so the caller subscribes and handles
 * errors itself. applyCommentVip runs its request here and reports to ExpertCommentSearchCallback,
 * with the CommentVip on success or null on failure.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.Observable;

/**
 * 搜索点评页面Presenter
 */

public class ExpertCommentSearchListPresenter extends SimplePresenter<ExpertCommentSearchListPresenter.ExpertCommentSearchCallback> {

    private CommentService mService = KSRetrofit.create(CommentService.class);

    public interface ExpertCommentSearchCallback extends ViewBaseInterface {
        void onApplyCommentVipCompleted(boolean isSuccess, CommentVip vip);
    }

    public ExpertCommentSearchListPresenter(ExpertCommentSearchCallback viewCallback) {
        super(viewCallback);
        // Overrides the inherited page size, so every search page asks for 30 items.
        pageSize = 30;
    }


    /**
     * Built through KSRetrofitCaller.execute rather than exec(), so nothing is requested until the
     * caller subscribes; page is passed as given together with pageSize.
     */
    public Observable<ResponseData<CommentAllInfo>> loadSearchCommentList(String keyword, int page) {
        return KSRetrofitCaller
                .execute(mService.loadSearchCommentList(keyword, page, pageSize));
    }


    /**
     * 申请会员
     */
    public void applyCommentVip(ObserveManager.Unsubscribable tag) {
        mService
                .applyCommentVip()
                .exec()
                .onSucceed(innerData -> {
                    viewCallback.onApplyCommentVipCompleted(true, innerData);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onApplyCommentVipCompleted(false, null);
                })
                .subscribe(tag);

    }



    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
