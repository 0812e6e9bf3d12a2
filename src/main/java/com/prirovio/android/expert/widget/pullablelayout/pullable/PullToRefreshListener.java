/*
 * Callbacks for a pull reaching either edge of the content.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

public interface PullToRefreshListener {

    /**
     * 到达顶部
     */
    void onPullToTop();

    /**
     * 到达底部
     */
    void onPullToBottom();
}
