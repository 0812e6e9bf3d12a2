package com.prirovio.android.expert.widget.span;

import android.content.Context;

/**
 * Tag of other lengths after an icon: narrower padding than RoundBackgroundSpan.
 */
public class RoundBackground2Span extends RoundBackgroundSpan {

    public RoundBackground2Span(Context context, int bgColor, int textColor) {
        // Padding 3 dp, radius 2 dp, gap 4 dp, text 11 sp.
        super(context, bgColor, textColor, 3, 2, 4, 11);
    }
}
