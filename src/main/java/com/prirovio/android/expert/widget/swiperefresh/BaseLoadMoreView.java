/*
 * Keeps the paging state for a load-more footer and passes events to a LoadMoreCallback.
 * onLoadMore sets isLoading before calling back and onLoadFinished clears it. onAllLoaded and
 * onNoData set the flags that block further requests. onLayout also starts a load on its own when
 * no flag blocks it.
 */
package com.prirovio.android.expert.widget.swiperefresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prirovio.android.capvisionframework.util.DeviceUtil;

public abstract class BaseLoadMoreView extends RelativeLayout {

    protected boolean isAllLoaded;
    protected boolean isLoading;
    protected boolean isLoadFailed;
    protected boolean isNoData;

    private LoadMoreCallback callback;

    public BaseLoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored while a load is running or after everything is loaded. isLoading is set before the
     * callback, so any further call does nothing until onLoadFinished clears it.
     */
    public void onLoadMore() {
        if (isLoading || isAllLoaded) {
            return;
        }
        isLoading = true;
        if (callback != null) {
            callback.onLoadMore();
        }
    }

    public void onLoadFinished(boolean succeed) {
        isLoading = false;
        if (callback != null) {
            callback.onLoadCompleted(succeed);
        }
    }

    public void onNoData() {
        isNoData = true;
    }

    /**
     * The callback is notified for both true and false; only true blocks onLoadMore.
     */
    public void onAllLoaded(boolean allLoaded) {
        isAllLoaded = allLoaded;
        if (callback != null) {
            callback.onAllLoaded();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Any set flag stops the automatic load on layout. Nothing in this class clears isNoData
        // once onNoData sets it.
        if (isAllLoaded || isLoading || isLoadFailed || isNoData) {
            return;
        }
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        if (rect.top < DeviceUtil.getWindowHeight()) {
            onLoadMore();
        }
    }

    public LoadMoreCallback getCallback() {
        return callback;
    }

    public boolean isAllLoaded() {
        return isAllLoaded;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setCallback(LoadMoreCallback callback) {
        this.callback = callback;
    }


    public interface LoadMoreCallback {

        void onLoadMore();

        void onLoadCompleted(boolean isSucceed);

        void onAllLoaded();
    }
}
