/*
 * Loads one question's detail and applies for a comment membership from the question detail
 * screen. Both methods call CommentService and subscribe under the caller's tag. They report to
 * ExpertQuestDetailListCallback with the parsed result on success or null on failure, and the
 * error code and message are dropped.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentQuestion;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertQuestionDetailListPresenter extends SimplePresenter<ExpertQuestionDetailListPresenter.ExpertQuestDetailListCallback> {
    private CommentService mService = KSRetrofit.create(CommentService.class);

    public interface ExpertQuestDetailListCallback extends ViewBaseInterface {
        /**
         * Here refresh comes before the question, unlike the home screen callback's order, so
         * implementations must keep this argument order.
         */
        void onLoadQuestionDetailCompleted(boolean isSuccess, boolean refresh, CommentQuestion question);
        void onApplyCommentVipCompleted(boolean isSuccess, CommentVip vip);
    }

    public ExpertQuestionDetailListPresenter(ExpertQuestDetailListCallback viewCallback) {
        super(viewCallback);
    }


    /**
     * comId selects the question; refresh is not used in the request and only returns to the view
     * in both outcomes.
     */
    public void loadQuestionDetail(ObserveManager.Unsubscribable tag, int comId, boolean refresh) {
        mService
                .loadQuestionDetail(comId)
                .exec()
                .onSucceed(innerData -> {
                    viewCallback.onLoadQuestionDetailCompleted(true, refresh, innerData);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onLoadQuestionDetailCompleted(false, refresh, null);
                })
                .subscribe(tag);

    }

    /**
     * 申请会员
     */
    public void applyCommentVip(ObserveManager.Unsubscribable tag) {
        // Same membership request as the other comment presenters, reported through this screen's
        // callback with the CommentVip or null.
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

    /**
     * No-op; results come through viewCallback.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
