/*
 * Abstract Pullable base that keeps the scroll listener in a protected field. Subclasses call it
 * when their view scrolls, and it may be null.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

import com.prirovio.android.expert.widget.pullablelayout.PullableOnScrollLintener;

public abstract class BasePullable implements Pullable {

    protected PullableOnScrollLintener lintener;


    @Override
    public void setPullableOnScrollListener(PullableOnScrollLintener lintener) {
        this.lintener = lintener;
    }
}
