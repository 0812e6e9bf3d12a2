/*
 * Abstract LinearLayout base that footer views extend, so that each one is both a view and a
 * PullableFooter.
 */
package com.prirovio.android.expert.widget.pullablelayout.footer;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BasePullableFooter extends LinearLayout implements PullableFooter {
    public BasePullableFooter(Context context) {
        super(context);
    }
}
