/*
 * Backs a paged industry viewpoint list: getHomeInfo requests pages of 50 from the home tab
 * endpoint, and commitPraised and commitcollect send praise or collect changes for one item. Each
 * request echoes the caller's values back through IndustryVpListCallback: isLoadMore for pages,
 * and isCancel plus list position for operations. getTopText formats a label with its first
 * character raised.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class IndustryVpListPresenter extends SimplePresenter<IndustryVpListPresenter.IndustryVpListCallback> {

    private ViewpointService mService;

    public IndustryVpListPresenter(IndustryVpListCallback viewCallback) {
        super(viewCallback);
        // Overrides the inherited page size before any request; getHomeInfo sends this value as
        // pagesize.
        pageSize = 50;
        mService = KSRetrofit.create(ViewpointService.class);
    }

    /**
     * isLoadMore is not sent to the server; it only travels to the callback, which can then tell a
     * first load from an appended page. offset is used as given: with pageSize 50, a caller
     * stepping by whole pages passes 0, then 50, then 100.
     */
    public void getHomeInfo(ObserveManager.Unsubscribable handler, boolean isLoadMore, int industryId, int offset) {
        mService.getViewpointHomeInfo(industryId, offset, pageSize).exec()
                .onSucceed(data -> onLoadDataSucceed(data, isLoadMore))
                .onFail((code, msg) -> onLoadDataFailed(isLoadMore))
                .subscribe(handler);
    }

    private void onLoadDataSucceed(ViewpointHomeInfo data, boolean isLoadMore) {
        viewCallback.onLoadDataCompleted(true, isLoadMore, data);
    }

    private void onLoadDataFailed(boolean isLoadMore) {
        viewCallback.onLoadDataCompleted(false, isLoadMore, null);
    }

    // kind 0: praise
    public void commitPraised(ObserveManager.Unsubscribable handler, int itemId, int isCancel, int pos) {
        // The request carries kind 0 and the caller's isCancel. The response body is ignored, and
        // isCancel and pos go back to the view on both outcomes, telling it which row and which
        // direction the result refers to.
        mService.commitVpOperate(itemId, 0, isCancel).exec()
                .onSucceed((data) -> onCommitPraisedSucceed(isCancel, pos))
                .onFail((code, msg) -> onCommitPraisedFailed(isCancel, pos))
                .subscribe(handler);
    }

    private void onCommitPraisedSucceed(int isCancel, int pos) {
        viewCallback.onCommitPraisedCompleted(true, isCancel, pos);
    }

    private void onCommitPraisedFailed(int isCancel, int pos) {
        viewCallback.onCommitPraisedCompleted(false, isCancel, pos);
    }

    // kind 1: collect
    public void commitcollect(ObserveManager.Unsubscribable handler, int itemId, int isCancel, int pos) {
        // Same flow as commitPraised but with kind 1, reported through onCommitCollectCompleted.
        mService.commitVpOperate(itemId, 1, isCancel).exec()
                .onSucceed((data) -> onCommitCollectSucceed(isCancel, pos))
                .onFail((code, msg) -> onCommitCollectFailed(isCancel, pos))
                .subscribe(handler);
    }

    private void onCommitCollectSucceed(int isCancel, int pos) {
        viewCallback.onCommitCollectCompleted(true, isCancel, pos);
    }

    private void onCommitCollectFailed(int isCancel, int pos) {
        viewCallback.onCommitCollectCompleted(false, isCancel, pos);
    }


    public SpannableString getTopText(String text) {
        SpannableString spannString = new SpannableString(text);
        SuperscriptSpan supSpan = new SuperscriptSpan();
        // The superscript covers only index 0, so text must be non-empty, since an empty string
        // makes setSpan throw IndexOutOfBoundsException. For "1st", only the "1" is raised.
        spannString.setSpan(supSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannString;
    }

    @Override
    public void onTaskCompleted(DataTaskResult resultCode) {

    }

    public interface IndustryVpListCallback extends ViewBaseInterface {
        void onLoadDataCompleted(boolean success, boolean isLoadMore , ViewpointHomeInfo data);
        void onCommitPraisedCompleted(boolean success, int isCancel, int pos);
        void onCommitCollectCompleted(boolean success, int isCancel, int pos);
    }
}
