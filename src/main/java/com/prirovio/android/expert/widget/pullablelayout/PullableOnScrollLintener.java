/*
 * Scroll callback the layout uses to start loading at the bottom.
 */
package com.prirovio.android.expert.widget.pullablelayout;

/**
 * 收缩
 */
public interface PullableOnScrollLintener {
    void onScolling();
}
