/*
 * Defines the state callbacks that a FrameLayout overlay must implement to show loading, failure,
 * success and empty-data screens. It also holds the single ReloadingListener that subclasses read
 * when the user asks to retry. Callers start with onLoadingStart and then call one of the result
 * callbacks.
 */
package com.prirovio.android.expert.widget.dataloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 抽象加载进度布局
 */

public abstract class BaseLoadingLayout extends FrameLayout {

    /**
     * Null until setReloadingListener is called, so subclasses must check it before use, as
     * CommonLoadingLayout does.
     */
    private ReloadingListener reloadingListener;

    /**
     * Only the three-argument constructor is provided, so subclasses chain to it from their own
     * shorter constructors.
     */
    public BaseLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 加载开始
     */
    public abstract void onLoadingStart();

    /**
     * 加载成功
     */
    public abstract void onLoadingSucceed();

    /**
     * 加载失败
     */
    public abstract void onLoadingFailed();

    /**
     * 加载完成
     *
     * @param isSuccess
     */

    public abstract void onLoadingCompleted(boolean isSuccess);

    /**
     * 无数据
     */
    public abstract void onNoData();

    /**
     * 无数据带背景色
     */
    public abstract void onNoData(int resId);

    /**
     * 设置空数据页面
     */
    public abstract void setNoDataView(@DrawableRes int resId, String tipText);

    /**
     * 显示空数据页面
     *
     * @param isShow
     */
    public abstract void showNoDataView(boolean isShow);

    public ReloadingListener getReloadingListener() {
        return reloadingListener;
    }

    public void setReloadingListener(ReloadingListener reloadingListener) {
        this.reloadingListener = reloadingListener;
    }

    public abstract void setCustomNoDataView(View view, int topMargin);
}
