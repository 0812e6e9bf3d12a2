/*
 * Drives the comment home screen. Each request method calls one endpoint on a CommentService
 * created through KSRetrofit for this presenter, runs it with exec() and subscribes under the
 * caller's Unsubscribable tag. It then routes the outcome to the matching
 * ExpertCommentHomeCallback method. A failure drops the error code and message and reports false,
 * with a null payload where the callback takes one. removeTheElement is a separate helper that
 * copies an int[][] of the type saveTracks sends, leaving out one row.
 */
package com.prirovio.android.expert.module.client.comment.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.MyCommentInfo;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.service.CommentService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

/**
 * 点评首页presenter
 */

public class ExpertCommentHomePresenter extends SimplePresenter<ExpertCommentHomePresenter.ExpertCommentHomeCallback> {
    private CommentService mService = KSRetrofit.create(CommentService.class);

    /**
     * Each method takes a success flag first, and the payload arguments (tags, vip, info) are null
     * whenever that flag is false.
     */
    public interface ExpertCommentHomeCallback extends ViewBaseInterface {
        void onLoadTracksCompleted(boolean isSuccess, List<TrackTag> tags);

        void onApplyCommentVipCompleted(boolean isSuccess, CommentVip vip);

        void onLoadMyCommentCompleted(boolean isSuccess, MyCommentInfo info, boolean refresh);

        void onRenewalVip(boolean isSuccess);

        void onSaveTracksCompleted(boolean isSuccess, int num);
    }

    public ExpertCommentHomePresenter(ExpertCommentHomeCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * 获取所有的赛道名称
     */
    public void loadAllTracks(ObserveManager.Unsubscribable tag) {
        mService
                .loadTracks()
                .exec()
                .onSucceed(innerData -> {
                    viewCallback.onLoadTracksCompleted(true, innerData);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onLoadTracksCompleted(false, null);
                })
                .subscribe(tag);

    }

    /**
     * 获取申请过的所有赛道
     */
    public void loadMyCommentInfo(ObserveManager.Unsubscribable tag, boolean isRefresh) {
        mService
                .loadMyTracks()
                .exec()
                .onSucceed(innerData -> {
                    // isRefresh is not sent with the request and is echoed back unchanged in both
                    // outcomes, so the view can tell which kind of load finished.
                    viewCallback.onLoadMyCommentCompleted(true, innerData, isRefresh);
                })
                .onFail((errCode, errMsg) -> {
                    viewCallback.onLoadMyCommentCompleted(false, null, isRefresh);
                })
                .subscribe(tag);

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
     * 续费
     */
    public void renewalVip(ObserveManager.Unsubscribable tag) {
        mService
                .renewalCommentVip()
                .exec()
                .onSucceed(v -> viewCallback.onRenewalVip(true))
                .onFail((errCode, errMsg) -> viewCallback.onRenewalVip(false))
                .subscribe(tag);
    }

    /**
     * 保存选择的赛道
     */
    public void saveTracks(ObserveManager.Unsubscribable tag, int[][] ints, int num) {
        mService
                .saveSelectTracks(ints)
                .exec()
                .onSucceed(v -> viewCallback.onSaveTracksCompleted(true, num))
                .onFail((errCode, errMsg) -> viewCallback.onSaveTracksCompleted(false, num))
                .subscribe(tag);

    }


    /**
     * Results arrive through the viewCallback lambdas, so this task hook does nothing.
     */
    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }


    /**
     * 删除数组某一项，返回新数组
     *
     * @param data
     * @param index
     */
    public int[][] removeTheElement(int[][] data, int index) {
        // A null array, or an index equal to or past the length, returns the input itself rather
        // than a copy; e.g. with length 3, index 3 gives back the same array, and an empty array
        // always returns here for index 0.
        if(data == null || index == data.length || index > data.length) {
            return data;
        }

        int[][] other = new int[0][];
        // A one-row array that gets this far loses its only row, so a new zero-length array is
        // returned.
        if(data.length == 1) {
            return other;
        }

        other = new int[data.length - 1][];
        // j advances only on kept rows, so for length 3 and index 1, rows 0 and 2 land at
        // positions 0 and 1; the kept rows are the input's own inner arrays, so later changes to
        // them show in both.
        for(int i = 0, j = 0; i < data.length; i++) {
            if(i != index) {
                other[j] = new int[data[i].length];
                other[j] = data[i];
                j++;
            }
        }

        return other;
    }


}
