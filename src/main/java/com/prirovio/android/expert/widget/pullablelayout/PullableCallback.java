/*
 * Notified by the layout when a refresh or load-more starts.
 */
package com.prirovio.android.expert.widget.pullablelayout;

/**
 * 上拉下拉回调
 */
public interface PullableCallback {

    void onRefresh();  //下拉

    void onLoadMore();//上拉

}
