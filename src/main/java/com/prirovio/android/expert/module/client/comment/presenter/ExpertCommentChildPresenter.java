/*
 * Loads pages of comments for several list variants and applies for comment membership, each
 * through one CommentService call. Every list loader, whatever its source, reports through the
 * single onLoadAllCommentDataCompleted callback and passes the caller's isRefresh back unchanged.
 * Page size comes from the inherited pageSize field, which the constructor sets to 30. Failures
 * pass null data and drop the server's code and message.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ExpertCommentChildPresenter extends SimplePresenter<ExpertCommentChildPresenter.ExpertCommentChildCallback> {

    public interface ExpertCommentChildCallback extends ViewBaseInterface {
        void onLoadAllCommentDataCompleted(boolean success, boolean isRefresh, CommentAllInfo data);
        void onApplyCommentVipCompleted(boolean success, CommentVip bean);
    }

    /**
     * All requests in this class go through this one service instance, created per presenter
     * through KSRetrofit.create.
     */
    private CommentService mService = KSRetrofit.create(CommentService.class);

    public ExpertCommentChildPresenter(ExpertCommentChildCallback viewCallback) {
        super(viewCallback);
        // Overrides the inherited page size before any request is made, so every loader in this
        // class sends 30 as its page size.
        this.pageSize = 30;
    }

    /**
     * On success the CommentAllInfo reaches the view with success true. On failure the same
     * callback gets false and null, so the view must handle null data.
     */
    public void loadAllCommentData(ObserveManager.Unsubscribable unsubscribable, int pageIndex, boolean isRefresh) {
        mService.loadAllCommentList(pageIndex, pageSize).exec()
                .onSucceed(new Action1<CommentAllInfo>() {
                    @Override
                    public void call(CommentAllInfo data) {
                        viewCallback.onLoadAllCommentDataCompleted(true, isRefresh, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg){
                        viewCallback.onLoadAllCommentDataCompleted(false, isRefresh, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Reports through the same callback as loadAllCommentData, so the callback alone does not tell
     * the view which list answered. The third argument, true, goes to the service as given.
     */
    public void loadLikeCommentData(ObserveManager.Unsubscribable unsubscribable, int pageIndex, boolean isRefresh) {
        mService.loadLikeCommentList(pageIndex, pageSize, true).exec()
                .onSucceed(new Action1<CommentAllInfo>() {
                    @Override
                    public void call(CommentAllInfo data) {
                        viewCallback.onLoadAllCommentDataCompleted(true, isRefresh, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg){
                        viewCallback.onLoadAllCommentDataCompleted(false, isRefresh, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Differs from loadLikeCommentData only in the service method it calls; results and failures
     * take the identical callback path.
     */
    public void loadAttentionCommentData(ObserveManager.Unsubscribable unsubscribable, int pageIndex, boolean isRefresh) {
        mService.loadAttentionCommentList(pageIndex, pageSize, true).exec()
                .onSucceed(new Action1<CommentAllInfo>() {
                    @Override
                    public void call(CommentAllInfo data) {
                        viewCallback.onLoadAllCommentDataCompleted(true, isRefresh, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg){
                        viewCallback.onLoadAllCommentDataCompleted(false, isRefresh, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Forwards ids to the service as they are; no null or empty check happens here.
     */
    public void loadOtherCommentData(ObserveManager.Unsubscribable unsubscribable, int pageIndex, boolean isRefresh, int[] ids) {
        mService.loadOtherCommentList(pageIndex, pageSize, ids).exec()
                .onSucceed(new Action1<CommentAllInfo>() {
                    @Override
                    public void call(CommentAllInfo data) {
                        viewCallback.onLoadAllCommentDataCompleted(true, isRefresh, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg){
                        viewCallback.onLoadAllCommentDataCompleted(false, isRefresh, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Reports through onApplyCommentVipCompleted, handing over the returned CommentVip on success
     * and null on failure.
     */
    public void applyCommentVip(ObserveManager.Unsubscribable unsubscribable) {
        mService.applyCommentVip().exec()
                .onSucceed(new Action1<CommentVip>() {
                    @Override
                    public void call(CommentVip data) {
                        viewCallback.onApplyCommentVipCompleted(true, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String code, String msg){
                        viewCallback.onApplyCommentVipCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Written with lambdas but behaves like the other loaders: same page size, same callback, and
     * isRefresh passed through.
     */
    public void loadDataFirst(ObserveManager.Unsubscribable unsubscribable, int pageIndex, boolean isRefresh) {
        mService.loadCommentListFirst(pageIndex, pageSize, true).exec()
                .onSucceed(data -> viewCallback.onLoadAllCommentDataCompleted(true, isRefresh, data))
                .onFail((code, msg) -> viewCallback.onLoadAllCommentDataCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }

    /**
     * Left empty; results in this class arrive through the success and failure handlers registered
     * on each request instead.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
