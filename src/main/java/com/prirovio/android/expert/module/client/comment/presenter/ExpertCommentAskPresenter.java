/*
 * Sends a question text to CommentService.commitAsk and reports only whether it succeeded, passing
 * true or false to the view's onCommitContentCompleted.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertCommentAskPresenter extends SimplePresenter<ExpertCommentAskPresenter.ExpertCommentAskCallback> {

    /**
     * Created once per presenter instance through KSRetrofit.create, as in the other comment
     * presenters.
     */
    private CommentService mService = KSRetrofit.create(CommentService.class);

    public interface ExpertCommentAskCallback extends ViewBaseInterface {
        void onCommitContentCompleted(boolean success);
    }

    public ExpertCommentAskPresenter(ExpertCommentAskCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * The failure handler ignores the code and message, so the view learns that a failure happened
     * but not why. Subscribing with the caller's Unsubscribable ties the request to that owner.
     */
    public void commitAskContent(ObserveManager.Unsubscribable unsubscribable, String content) {
        mService.commitAsk(content).exec()
                .onSucceed(data -> viewCallback.onCommitContentCompleted(true))
                .onFail((code, msg) -> viewCallback.onCommitContentCompleted(false))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
