/*
 * Tells a pull layout whether its content rests at the top or bottom edge, and accepts a scroll
 * listener.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

import com.prirovio.android.expert.widget.pullablelayout.PullableOnScrollLintener;

public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();

    void setPullableOnScrollListener(PullableOnScrollLintener lintener);
}
