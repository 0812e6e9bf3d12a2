/*
 * Loads the user's own viewpoint list page by page and sends praise or collect changes for single
 * entries. loadPagerData requests pages of 50 for a caller-chosen kind, while commitPraised and
 * commitCollect both use the shared operate endpoint with kind 0 or 1. Every outcome reaches
 * MyViewpointListCollectCallback with a success flag, plus the caller's isLoadMore, or isCancel
 * and position, echoed back. Failure details from the server are dropped.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.MyViewpointListInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class MyViewpointListCollectPresenter extends SimplePresenter<MyViewpointListCollectPresenter.MyViewpointListCollectCallback> {
    private ViewpointService mService;

    public MyViewpointListCollectPresenter(MyViewpointListCollectCallback viewCallback) {
        super(viewCallback);
        // Set before any request; loadPagerData sends it as pagesize.
        pageSize = 50;
        mService = KSRetrofit.create(ViewpointService.class);
    }

    /**
     * kindId is the list kind sent to the server, separate from the operation kind used by the
     * commit methods. isLoadMore is only echoed to the callback, and offset is used as given.
     */
    public void loadPagerData(ObserveManager.Unsubscribable unsubscribable, boolean isLoadMore, int kindId, int offset) {
        mService.loadMyViewpointList(kindId, offset, pageSize).exec()
                .onSucceed((data) -> loadDataListCompleted(data, isLoadMore))
                .onFail((code, msg) -> loadDataListFailed(isLoadMore))
                .subscribe(unsubscribable);
    }

    private void loadDataListCompleted(MyViewpointListInfo data, boolean isLoadMore) {
        viewCallback.onLoadDataListCompleted(true, isLoadMore, data);
    }

    private void loadDataListFailed(boolean isLoadMore) {
        // On failure the list is null, so the view must check success before reading it.
        viewCallback.onLoadDataListCompleted(false, isLoadMore, null);
    }

    // kind 0: praise
    public void commitPraised(ObserveManager.Unsubscribable unsubscribable, int viewpointId, int isCancel, int pos) {
        // viewpointId identifies the entry; pos is not sent and only returns to the callback,
        // along with isCancel, on both success and failure.
        mService.commitVpOperate(viewpointId, 0, isCancel).exec()
                .onSucceed((data) -> onCommitPraisedSucceed(isCancel, pos))
                .onFail((code, msg) -> onCommitPraisedFailed(isCancel, pos))
                .subscribe(unsubscribable);
    }

    private void onCommitPraisedSucceed(int isCancel, int pos) {
        viewCallback.onCommitPraisedCompleted(true, isCancel, pos);
    }

    private void onCommitPraisedFailed(int isCancel, int pos) {
        viewCallback.onCommitPraisedCompleted(false, isCancel, pos);
    }

    // kind 1: collect
    public void commitCollect(ObserveManager.Unsubscribable unsubscribable, int viewpointId, int isCancel, int pos) {
        // Same as commitPraised but with kind 1, reported through onCommitCollectCompleted.
        mService.commitVpOperate(viewpointId, 1, isCancel).exec()
                .onSucceed((data) -> onCommitCollectSucceed(isCancel, pos))
                .onFail((code, msg) -> onCommitCollectFailed(isCancel, pos))
                .subscribe(unsubscribable);
    }

    private void onCommitCollectSucceed(int isCancel, int pos) {
        viewCallback.onCommitCollectCompleted(true, isCancel, pos);
    }

    private void onCommitCollectFailed(int isCancel, int pos) {
        viewCallback.onCommitCollectCompleted(false, isCancel, pos);
    }

    @Override
    public void onTaskCompleted(DataTaskResult resultCode) {

    }

    public interface MyViewpointListCollectCallback extends ViewBaseInterface {

        void onLoadDataListCompleted(boolean success, boolean isLoadMore ,MyViewpointListInfo listInfo);
        void onCommitPraisedCompleted(boolean success, int isCancel, int pos);
        void onCommitCollectCompleted(boolean success, int isCancel, int pos);
    }
}
