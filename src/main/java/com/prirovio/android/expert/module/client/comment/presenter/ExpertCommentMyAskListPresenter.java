/*
 * Loads the current user's question list for the ask-list screen: loadCommentAskListData calls the
 * CommentService question-list endpoint and reports to ExpertCommentMyAskListCallback, passing the
 * parsed CommentAskAllInfo on success and null on failure.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentAskAllInfo;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * 我的提问列表
 */

public class ExpertCommentMyAskListPresenter extends SimplePresenter<ExpertCommentMyAskListPresenter.ExpertCommentMyAskListCallback> {

    private CommentService mService = KSRetrofit.create(CommentService.class);

    public interface ExpertCommentMyAskListCallback extends ViewBaseInterface {
        void onLoadAskListCompleted(boolean isSuccess, CommentAskAllInfo info);
    }

    public ExpertCommentMyAskListPresenter(ExpertCommentMyAskListCallback viewCallback) {
        super(viewCallback);
    }


    /**
     * The subscription is registered under the caller's tag, and the error code and message from a
     * failure are not forwarded to the view.
     */
    public void loadCommentAskListData(ObserveManager.Unsubscribable tag) {
        mService
                .loadQuestionList()
                .exec()
                .onSucceed(innerData -> {
                    viewCallback.onLoadAskListCompleted(true, innerData);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onLoadAskListCompleted(false, null);
                })
                .subscribe(tag);
    }


    /**
     * Does nothing, since the single request reports through viewCallback.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
