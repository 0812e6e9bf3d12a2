/*
 * Drives the tag viewpoint list: it loads pages either by tag or by industry and depth, reads a
 * focus flag from the home endpoint, and sends praise, collect and tag subscription changes. Both
 * page loaders report through the same onLoadPagerInfoCompleted. Each operation carries the
 * caller's row holder, position and isCancel through its lambdas and hands them back unchanged,
 * whether the request succeeds or fails.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.fragment.TagViewpointListFragment;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointListPagerInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class TagViewpointListPresenter extends SimplePresenter<TagViewpointListPresenter.TagViewpointListCallback> {
    private ViewpointService mService;

    public TagViewpointListPresenter(TagViewpointListCallback viewCallback) {
        super(viewCallback);
        // Overrides the inherited page size before any request; both page loaders send it as
        // pagesize.
        pageSize = 50;
        mService = KSRetrofit.create(ViewpointService.class);
    }

    /**
     * isRefresh is not sent; it only returns to the callback. With pageSize 50, a caller walking
     * whole pages passes offset 0, then 50, then 100.
     */
    public void loadPageInfo(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh, int tagId, int offset) {
        mService.loadViewpointPagerInfo(tagId, offset, pageSize).exec()
                .onSucceed(data -> loadPageInfoCompleted(data, isRefresh))
                .onFail((code, msg) -> loadPageInfoFailed(isRefresh))
                .subscribe(unsubscribable);
    }

    private void loadPageInfoCompleted(ViewpointListPagerInfo data, boolean isRefresh) {
        viewCallback.onLoadPagerInfoCompleted(true, isRefresh, data);
    }

    private void loadPageInfoFailed(boolean isRefresh) {
        viewCallback.onLoadPagerInfoCompleted(false, isRefresh, null);
    }

    /**
     * industryId and depth select the slice, and isRefresh is only echoed. The callback is the
     * same as for loadPageInfo, so it gives a view that uses both loaders no sign of which source
     * produced a page.
     */
    public void getHomeInfoByDepth(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh, int industryId, int depth, int offset) {
        mService.loadViewpointByDepth(industryId, depth, offset, pageSize).exec()
                .onSucceed((data) -> onLoadHomeInfoSucceed(isRefresh, data))
                .onFail((code, msg) -> onLoadHomeInfoFailed(isRefresh))
                .subscribe(unsubscribable);
    }

    private void onLoadHomeInfoSucceed(boolean isRefresh, ViewpointListPagerInfo data) {
        viewCallback.onLoadPagerInfoCompleted(true, isRefresh, data);
    }

    private void onLoadHomeInfoFailed(boolean isRefresh) {
        viewCallback.onLoadPagerInfoCompleted(false, isRefresh, null);
    }

    public void getTabInfo(ObserveManager.Unsubscribable unsubscribable) {
        // A null body falls back to hasFocus 1, and a failed request also reports 1, with success
        // false. So the view sees 1 whenever no real value arrived, while a body whose
        // getHas_focus returns 0 yields onGetFocusInfo(true, 0).
        mService.getViewpointTab().exec()
                .onSucceed((data) -> onGetTabInfoSucceed(data == null ? 1 : data.getHas_focus()))
                .onFail((code, msg) -> onGetTabInfoFailed())
                .subscribe(unsubscribable);
    }

    private void onGetTabInfoSucceed(int hasFocus) {
        viewCallback.onGetFocusInfo(true, hasFocus);
    }

    private void onGetTabInfoFailed() {
        viewCallback.onGetFocusInfo(false, 1);
    }

    // kind 0: praise
    public void commitPraised(ObserveManager.Unsubscribable unsubscribable, TagViewpointListFragment.ViewpointAdapter.ViewpointHolder holder,
                              int viewpointId, int isCancel, int pos) {
        // The holder is never inspected here; it only rides along so that onCommitPraisedCompleted
        // receives the same ViewpointHolder, together with isCancel and pos, however the request
        // ends.
        mService.commitVpOperate(viewpointId, 0, isCancel).exec()
                .onSucceed((data) -> onCommitPraisedSucceed(holder, isCancel, pos))
                .onFail((code, msg) -> onCommitPraisedFailed(holder, isCancel, pos))
                .subscribe(unsubscribable);
    }

    private void onCommitPraisedSucceed(TagViewpointListFragment.ViewpointAdapter.ViewpointHolder holder, int isCancel, int pos) {
        viewCallback.onCommitPraisedCompleted(true, holder, isCancel, pos);
    }

    private void onCommitPraisedFailed(TagViewpointListFragment.ViewpointAdapter.ViewpointHolder holder, int isCancel, int pos) {
        viewCallback.onCommitPraisedCompleted(false, holder, isCancel, pos);
    }

    // kind 1: collect
    public void commitCollect(ObserveManager.Unsubscribable unsubscribable, TagViewpointListFragment.ViewpointAdapter.ViewpointHolder holder,
                              int viewpointId, int isCancel, int pos) {
        // Same flow as commitPraised but with kind 1, answered through onCommitCollectCompleted.
        mService.commitVpOperate(viewpointId, 1, isCancel).exec()
                .onSucceed((data) -> onCommitCollectSucceed(holder, isCancel, pos))
                .onFail((code, msg) -> onCommitCollectFailed(holder, isCancel, pos))
                .subscribe(unsubscribable);
    }

    private void onCommitCollectSucceed(TagViewpointListFragment.ViewpointAdapter.ViewpointHolder holder, int isCancel, int pos) {
        viewCallback.onCommitCollectCompleted(true, holder, isCancel, pos);
    }

    private void onCommitCollectFailed(TagViewpointListFragment.ViewpointAdapter.ViewpointHolder holder, int isCancel, int pos) {
        viewCallback.onCommitCollectCompleted(false, holder, isCancel, pos);
    }

    public void commitSubscribe(ObserveManager.Unsubscribable unsubscribable, int tagId, int isCancel) {
        // Sends the tag id and isCancel to the subscribe endpoint. Only isCancel returns to the
        // view, telling it whether a subscribe or an unsubscribe succeeded or failed.
        mService.commitSubscribe(tagId, isCancel).exec()
                .onSucceed((data) -> onCommitSubscribeSucceed(isCancel))
                .onFail((code, msg) -> onCommitSubscribeFailed(isCancel))
                .subscribe(unsubscribable);
    }

    private void onCommitSubscribeSucceed(int isCancel) {
        viewCallback.onCommitSubscribeCompleted(true, isCancel);
    }

    private void onCommitSubscribeFailed(int isCancel) {
        viewCallback.onCommitSubscribeCompleted(false, isCancel);
    }

    @Override
    public void onTaskCompleted(DataTaskResult resultCode) {

    }

    /**
     * Failure paths pass null or a fallback rather than server details: info is null when success
     * is false, and hasFocus is 1 on failure.
     */
    public interface TagViewpointListCallback extends ViewBaseInterface  {
        void onLoadPagerInfoCompleted(boolean success, boolean isRefresh , ViewpointListPagerInfo info);
        void onGetFocusInfo(boolean success, int hasFocus);
        void onCommitPraisedCompleted(boolean success, TagViewpointListFragment.ViewpointAdapter.ViewpointHolder viewpointHolder, int isCancel, int pos);
        void onCommitCollectCompleted(boolean success, TagViewpointListFragment.ViewpointAdapter.ViewpointHolder viewpointHolder, int isCancel, int pos);
        void onCommitSubscribeCompleted(boolean success, int isCancel);
    }
}
