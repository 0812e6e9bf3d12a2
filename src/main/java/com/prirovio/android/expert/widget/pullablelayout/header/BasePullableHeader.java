/*
 * Abstract LinearLayout base for header views, with an AttributeSet constructor for XML inflation
 * and a code-only one; the PullableHeader methods are left to subclasses.
 */
package com.prirovio.android.expert.widget.pullablelayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BasePullableHeader extends LinearLayout implements PullableHeader {
    public BasePullableHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BasePullableHeader(Context context) {
        super(context);
    }

}
