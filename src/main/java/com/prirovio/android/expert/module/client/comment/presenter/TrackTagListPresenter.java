/*
 * Drives the list of comments under a track or tag, plus the tag chips, likes and membership
 * request on that screen. Each method fires one CommentService call, subscribes under the caller's
 * tag and reports to TrackTagListCallback. The report carries a success flag and, where there is
 * one, the parsed payload, or null on failure. Values the request does not need, such as refresh,
 * type, position and flag, are carried through the lambdas and handed back, so the view can match
 * a result to the item or load that started it.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.LikeInfo;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

/**
 * 赛道/标签下的所有点评列表
 */

public class TrackTagListPresenter extends SimplePresenter<TrackTagListPresenter.TrackTagListCallback> {

    private CommentService mService = KSRetrofit.create(CommentService.class);

    /**
     * onLikeCompleted receives, in order, the like type, the list position and the flag given to
     * like, not the server id.
     */
    public interface TrackTagListCallback extends ViewBaseInterface {
        void onLoadTagsCompleted(boolean isSuccess, List<TrackTag> tags);
        void onLoadCommentListCompleted(boolean isSuccess, boolean refresh, String type, CommentAllInfo info);
        void onApplyCommentVipCompleted(boolean isSuccess, CommentVip vip);
        void onCancelTag(boolean isSuccess, int id, String flag);

        void onLikeCompleted(boolean isSuccess, LikeInfo info, String former, int id, String flag);
    }

    public TrackTagListPresenter(TrackTagListCallback viewCallback) {
        super(viewCallback);
        // Comment list pages hold 10 items, and this value goes to both list endpoints.
        pageSize = 10;
    }


    /**
     * Shorthand for liking with the type fixed to TAG; index becomes the position reported back.
     */
    public void likeTag(ObserveManager.Unsubscribable tag, int id, int index, String flag) {
        like(tag, id, "TAG", index, flag);
    }

    /**
     * 点赞
     *
     * @param tag
     * @param id      赛道标签id
     * @param type    点赞类型
     * @param position  标签s位置
     * @param flag  标签名称
     */
    public void like(ObserveManager.Unsubscribable tag, int id, String type, int position, String flag) {
        // Only id and type reach the server; on success the view gets the returned LikeInfo, on
        // failure null.
        mService.like(id, type)
                .exec()
                .onSucceed(innerData -> {
                    viewCallback.onLikeCompleted(true, innerData, type, position, flag);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onLikeCompleted(false, null, type, position, flag);
                })
                .subscribe(tag);

    }


    /**
     * 获取标签列表
     */
    public void loadTags(ObserveManager.Unsubscribable tag, int id) {
        // id is passed straight to the tag endpoint, and the tag list or null goes to the view.
        mService
                .loadTags(id)
                .exec()
                .onSucceed(innerData -> {
                    viewCallback.onLoadTagsCompleted(true, innerData);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onLoadTagsCompleted(false, null);
                })
                .subscribe(tag);
    }

    /**
     * 点评列表
     *
     * @param tag
     * @param type  TAG 请求标签点评，否则请求赛道点评
     * @param comId 赛道/标签id
     */
    public void loadCommentList(ObserveManager.Unsubscribable tag, String type, int pageIndex, int comId, boolean refresh) {
        // TextUtils.equals tolerates null, so a null or any non-TAG type falls to the track
        // branch; e.g. TAG with comId 5 loads tag 5's comments, and anything else loads track 5's.
        if(TextUtils.equals(type, "TAG")) {
            mService
                    .loadAllTagCommentList(comId, pageSize, pageIndex)
                    .exec()
                    .onSucceed(innerData -> {
                        viewCallback.onLoadCommentListCompleted(true, refresh, type, innerData);
                    })
                    .onFail((errCode, errMsg) -> {
                        viewCallback.onLoadCommentListCompleted(false, refresh, type, null);
                    })
                    .subscribe(tag);
        } else {
            // Both branches send comId, pageSize and then pageIndex, and report type back
            // unchanged so the view knows which list the page belongs to.
            mService
                    .loadAllTrackCommentList(comId, pageSize, pageIndex)
                    .exec()
                    .onSucceed(innerData -> {
                        viewCallback.onLoadCommentListCompleted(true, refresh, type, innerData);
                    })
                    .onFail((errCode, errMsg) -> {
                        viewCallback.onLoadCommentListCompleted(false, refresh, type, null);
                    })
                    .subscribe(tag);
        }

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


    /**
     * 取消标签点赞
     *
     * @param tag
     * @param comId    标签id
     */
    public void cancelLikeTag(ObserveManager.Unsubscribable tag, int comId, int position, String flag) {
        // Cancels through the comment-like endpoint with comId, but the view is told position and
        // flag rather than comId, so it must locate the item by those.
        mService
                .cancelLikeComment(comId)
                .exec()
                .onSucceed(v -> viewCallback.onCancelTag(true, position, flag))
                .onFail((errCode, errMsg) -> viewCallback.onCancelTag(false, position, flag))
                .subscribe(tag);

    }

    /**
     * No-op; every request here reports through viewCallback.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }
}
