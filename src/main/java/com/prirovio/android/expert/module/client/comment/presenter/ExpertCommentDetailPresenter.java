/*
 * Loads a comment's detail and manages likes on it. One service endpoint serves both liking a
 * comment and liking a question comment, told apart by the type string "COMMENT" or
 * "QUESTION_COMMENT". One cancel endpoint undoes either by like id. Each action reports to its own
 * view callback with a success flag, plus the returned bean or null. Viewing time is recorded
 * through a separate call whose result carries only success.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentDetail;
import com.prirovio.android.expert.module.client.comment.bean.LikeInfo;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ExpertCommentDetailPresenter extends SimplePresenter<ExpertCommentDetailPresenter.ExpertCommentDetailCallback> {

    /**
     * Cancel and record callbacks carry no data, while the like callbacks carry the LikeInfo from
     * the server.
     */
    public interface ExpertCommentDetailCallback extends ViewBaseInterface {
        void onLoadDetail(boolean success, CommentDetail data);
        void onLikeCompleted(boolean success, LikeInfo data);
        void onCancelCompleted(boolean success);
        void onRecordCompleted(boolean success);
        void onNiceCompleted(boolean success, LikeInfo data);
        void onCancelNiceCompleted(boolean success);
    }

    private CommentService mService = KSRetrofit.create(CommentService.class);

    public ExpertCommentDetailPresenter(ExpertCommentDetailCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * On failure the view gets false and null, so onLoadDetail must accept null data.
     */
    public void loadDetail(ObserveManager.Unsubscribable unsubscribable, int commentId) {
        mService.loadCommentDetail(commentId).exec()
                .onSucceed(new Action1<CommentDetail>() {
                    @Override
                    public void call(CommentDetail data) {
                        viewCallback.onLoadDetail(true, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg){
                        viewCallback.onLoadDetail(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Sends the comment id with type "COMMENT". niceComment uses the same endpoint with
     * "QUESTION_COMMENT", so the two differ only in this string and in the callback they report
     * to.
     */
    public void likeComment(ObserveManager.Unsubscribable unsubscribable, int commentId) {
        mService.likeComment(commentId, "COMMENT").exec()
                .onSucceed(data -> viewCallback.onLikeCompleted(true, data))
                .onFail((code, msg) -> viewCallback.onLikeCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Takes a like id, not a comment id. cancelNiceComment calls the same endpoint and differs
     * only in reporting to onCancelNiceCompleted.
     */
    public void cancelLikeComment(ObserveManager.Unsubscribable unsubscribable, int likeId) {
        mService.cancelLikeComment(likeId).exec()
                .onSucceed(data -> viewCallback.onCancelCompleted(true))
                .onFail((code, msg) -> viewCallback.onCancelCompleted(false))
                .subscribe(unsubscribable);
    }

    /**
     * The response body is ignored; the view hears only whether the call succeeded.
     */
    public void recordDetailTime(ObserveManager.Unsubscribable unsubscribable, int commentId) {
        mService.recordDetailTime(commentId).exec()
                .onSucceed(data -> viewCallback.onRecordCompleted(true))
                .onFail((code, msg) -> viewCallback.onRecordCompleted(false))
                .subscribe(unsubscribable);
    }

    /**
     * evaluateId goes where likeComment passes a comment id.
     */
    public void niceComment(ObserveManager.Unsubscribable unsubscribable, int evaluateId) {
        mService.likeComment(evaluateId, "QUESTION_COMMENT").exec()
                .onSucceed(data -> viewCallback.onNiceCompleted(true, data))
                .onFail((code, msg) -> viewCallback.onNiceCompleted(false, null))
                .subscribe(unsubscribable);
    }

    public void cancelNiceComment(ObserveManager.Unsubscribable unsubscribable, int likeId) {
        mService.cancelLikeComment(likeId).exec()
                .onSucceed(data -> viewCallback.onCancelNiceCompleted(true))
                .onFail((code, msg) -> viewCallback.onCancelNiceCompleted(false))
                .subscribe(unsubscribable);
    }

    /**
     * Left empty; every request here reports through its own handlers.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
